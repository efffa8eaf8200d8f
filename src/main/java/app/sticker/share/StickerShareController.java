/*
 * Holds the screen, Firebase services and local storage for the shared-pack screen; the listeners
 * and observers cast their callback to this class, so no other ShareCallback works with them.
 * loadPackage starts a lookup that findPack answers through the view, showShareLink stores a
 * created short link remotely and locally, and reportError is the common error path for the
 * interactor and observers. loadPackage and reportError do nothing while view is null.
 */
package app.sticker.share;

import android.app.Activity;
import android.net.Uri;

import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;
import app.preferences.AppPreferences;
import app.sticker.util.PackageFileStorage;
import app.preferences.PreferencesProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.storage.FirebaseStorage;

import java.util.Objects;

public class StickerShareController implements StickerShareInteractor.ShareCallback {
    public StickerShareInteractor interactor;
    public StickerPackView view;
    public Activity activity;
    public FirebaseDatabase firebaseDatabase;
    public FirebaseStorage storage;
    public AppPreferences preferences;
    public StickerPackRepository repository;
    /**
     * Used here only for the network check in loadPackage.
     */
    public PackageFileStorage networkChecker;
    public FirebaseDynamicLinks dynamicLinks;

    public StickerShareController(StickerShareInteractor interactor, StickerPackView view, Activity activity,
                                  FirebaseDatabase firebaseDatabase, FirebaseStorage storage, FirebaseDynamicLinks dynamicLinks) {
        this.interactor = interactor;
        this.view = view;
        this.activity = activity;
        this.firebaseDatabase = firebaseDatabase;
        this.storage = storage;
        this.networkChecker = new PackageFileStorage(activity);
        this.dynamicLinks = dynamicLinks;
        preferences = PreferencesProvider.getInstance(activity);

        repository = new StickerPackRepository(activity);
    }

    /**
     * The link is set on the pack before child.setValue, so the remote copy and the local row both
     * get it. If the task succeeded but returned no result, nothing is shown; a null short link
     * throws NullPointerException from requireNonNull.
     */
    public void showShareLink(StickerPack2 pack, DatabaseReference child, Task<ShortDynamicLink> task) {
        if(task.isSuccessful()) {
            if (task.getResult() != null) {
                Uri uri = task.getResult().getShortLink();
                pack.setDynamicLink(Objects.requireNonNull(uri).toString());
                child.setValue(pack);

                //update pack identifiers
                repository.updateDynamicLink(pack.getIdentifier(), uri.toString());
                view.showShareLink(uri.toString());
            }
        } else {
            view.onShareLinkError("Error creating dynamic Link");
        }
    }

    public void loadPackage(String identifier) {

        if (this.view != null) {
            if (this.networkChecker.isNetworkAvailable()) {
                this.view.showLoading();
                this.view.hideContent();

                int languageId = preferences.getLanguage();
                // Whether the pack is stored locally is shown at once, before the remote query answers.
                boolean isDownloaded = repository.isPackPresent(identifier, languageId);
                view.setInteractionEnabled(isDownloaded);

                // The query's callbacks hide the loading state and then show either the pack or an
                // error.
                interactor.findPack(this, identifier, firebaseDatabase);

            } else {
                this.view.showNoInternetLayout();
            }
        }
    }

    /**
     * Shared error path: hides the progress dialog and shows the message, or does nothing once
     * view is null.
     */
    public void reportError(String message) {

        if (this.view != null) {
            this.view.hideProgressDialog();
            this.view.onDownloadError(message);
        }
    }
}
