package app.sticker.share;

import android.app.Activity;
import android.net.Uri;

import app.data.stickerpack.StickerPackDaoImpl;
import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;
import app.preferences.AppPreferences;
import app.sticker.util.PackageFileStorage;
import app.preferences.PreferencesProvider;

import d.d.c.k.f_2;
import d.d.c.k.i_2;
import d.d.c.m.b_2;
import d.d.c.m.e.p;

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
    public i_2 firebaseDatabase;
    public d.d.c.x.c_2 storage;
    public b_2 listener;
    public AppPreferences stickerLimits;
    public StickerPackRepository linkBuilder;

    public StickerShareController(StickerShareInteractor repository, StickerPackView view, Activity activity,
                                  i_2 firebaseDatabase, d.d.c.x.c_2 storage, b_2 listener) {
        this.repository = repository;
        this.view = view;
        this.activity = activity;
        this.connectionChecker = new PackageFileStorage(activity);
        this.firebaseDatabase = firebaseDatabase;
        this.storage = storage;
        this.listener = listener;
        stickerLimits = PreferencesProvider.getPreferences(activity);

        linkBuilder = new StickerPackRepository(activity);
    }

    /**
     * Only a successful task with a non-null result sets the link, saves the pack, updates local
     * identifiers and shows the link. A successful null result changes nothing and shows no
     * message.
     */
    public void showShareLink(StickerPack2 pack, f_2 child, d.d.b.b.k.i_2 task) {
        if(task.e()) {
            if (task.b() != null) {
                Uri uri = ((p) task.b()).d_5;
                // Throws if the result carries no URI, before the pack is changed.
                pack.setDynamicLink(Objects.requireNonNull(uri).toString());
                child.a(pack);

                //update pack identifiers
                linkBuilder.updatePackIdentifiers(pack.getIdentifier(), uri.toString());
                view.showShareLink(uri.toString());
            }
        } else {
            view.showMessage("Error creating dynamic Link");
        }
    }

    /**
     * Same steps and outcomes as showShareLink.
     */
    public void showCreatedShareLink(StickerPack2 pack, f_2 child, d.d.b.b.k.i_2 task) {
        if(task.e()) {
            if (task.b() != null) {
                Uri uri = ((p) task.b()).d_5;
                pack.setDynamicLink(Objects.requireNonNull(uri).toString());
                child.a(pack);

                //update pack identifiers
                linkBuilder.updatePackIdentifiers(pack.getIdentifier(), uri.toString());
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
                int sharingLimit = stickerLimits.getSharingLimit();
                // The local lookup result is shown at once, before the remote query answers.
                StickerPack2 stickerPack2 = stickerPackDao.isPackExists(identifier, sharingLimit);
                view.showPack(stickerPack2);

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
}
