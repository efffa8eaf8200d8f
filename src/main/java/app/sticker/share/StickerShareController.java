package app.sticker.share;

import android.app.Activity;
import android.net.Uri;

import app.data.stickerpack.StickerPackDaoImpl;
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

/**
 * Every ShareCallback handed to StickerShareInteractor is cast back to this class by the listeners
 * and observers in this package, so it must be an instance of it.
 */
public class StickerShareController implements StickerShareInteractor.ShareCallback {
    public StickerShareInteractor repository;
    public StickerPackView view;
    public Activity activity;
    public PackageFileStorage connectionChecker;
    public FirebaseDatabase firebaseDatabase;
    public FirebaseStorage storage;
    public FirebaseDynamicLinks listener;
    public AppPreferences stickerLimits;
    public StickerPackRepository linkBuilder;
    /** The same objects under the names the download screen uses. */
    public PackageFileStorage networkChecker;
    public FirebaseDynamicLinks dynamicLinks;

    public StickerShareController(StickerShareInteractor repository, StickerPackView view, Activity activity,
                                  FirebaseDatabase firebaseDatabase, FirebaseStorage storage, FirebaseDynamicLinks listener) {
        this.repository = repository;
        this.view = view;
        this.activity = activity;
        this.connectionChecker = new PackageFileStorage(activity);
        this.firebaseDatabase = firebaseDatabase;
        this.storage = storage;
        this.listener = listener;
        this.networkChecker = connectionChecker;
        this.dynamicLinks = listener;
        stickerLimits = PreferencesProvider.getInstance(activity);

        linkBuilder = new StickerPackRepository(activity);
    }

    /**
     * Only a successful task with a non-null result sets the link, saves the pack, updates local
     * identifiers and shows the link. A successful null result changes nothing and shows no
     * message.
     */
    public void showShareLink(StickerPack2 pack, DatabaseReference child, Task<ShortDynamicLink> task) {
        if(task.isSuccessful()) {
            if (task.getResult() != null) {
                Uri uri = task.getResult().getShortLink();
                // Throws if the result carries no URI, before the pack is changed.
                pack.setDynamicLink(Objects.requireNonNull(uri).toString());
                child.setValue(pack);

                //update pack identifiers
                linkBuilder.updateDynamicLink(pack.getIdentifier(), uri.toString());
                view.showShareLink(uri.toString());
            }
        } else {
            view.showMessage("Error creating dynamic Link");
        }
    }

    /**
     * Same steps and outcomes as showShareLink.
     */
    public void showCreatedShareLink(StickerPack2 pack, DatabaseReference child, Task<ShortDynamicLink> task) {
        if(task.isSuccessful()) {
            if (task.getResult() != null) {
                Uri uri = task.getResult().getShortLink();
                pack.setDynamicLink(Objects.requireNonNull(uri).toString());
                child.setValue(pack);

                //update pack identifiers
                linkBuilder.updateDynamicLink(pack.getIdentifier(), uri.toString());
                view.showShareLink(uri.toString());
            }
        } else {
            view.showMessage("Error creating dynamic Link");
        }
    }

    public void sharePack(String identifier) {

        // A null view makes this a no-op. Offline, only the no-connection state is shown and no
        // lookup starts.
        if (this.view != null) {
            if (this.connectionChecker.isNetworkAvailable()) {
                this.view.showProgress();
                this.view.clearErrors();

                // Requires the repository's DAO to be a StickerPackDaoImpl, otherwise a
                // ClassCastException is thrown.
                StickerPackDaoImpl stickerPackDao = (StickerPackDaoImpl) linkBuilder.stickerPackDao;
                int sharingLimit = stickerLimits.getLanguage();
                // Whether the pack is stored locally is shown at once, before the remote query answers.
                boolean isDownloaded = stickerPackDao.isPackExists(identifier, sharingLimit);
                view.setInteractionEnabled(isDownloaded);

                repository.findPack(this, identifier, firebaseDatabase);

            } else {
                this.view.showNoConnection();
            }
        }
    }

    /**
     * Progress is hidden before the message is shown. Once the view is null, nothing happens.
     */
    public void reportError(String message) {

        if (this.view != null) {
            this.view.hideProgress();
            this.view.showError(message);
        }
    }

    public void loadPackage(String identifier) {
        sharePack(identifier);
    }

    public void handleDownloadedPackLink(StickerPack2 pack, DatabaseReference child, Task<ShortDynamicLink> task) {
        showShareLink(pack, child, task);
    }

    public void handlePackLink(StickerPack2 pack, DatabaseReference child, Task<ShortDynamicLink> task) {
        showCreatedShareLink(pack, child, task);
    }
}
