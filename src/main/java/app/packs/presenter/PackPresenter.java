/*
 * Holds the pack screen's view and collaborators, and is the target that PackManager and the
 * callbacks cast back to reach them. When the view is null, results skip the screen.
 */
package app.packs.presenter;

import android.app.Activity;

import app.util.AppUtils;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;

/**
 * Fields are public because PackManager and the callbacks read view, manager, repository and
 * currentName directly; currentName becomes the sticker folder name in addStickers.
 */
public class PackPresenter implements PackManager.PackTarget {

    public PackView view;
    public Activity activity;


    public AppPreferences preferences;

    public PackManager manager;

    public StickerPackRepository repository;

    public String currentName;

    public PackPresenter(PackManager manager, PackView view, StickerPackRepository repository
            , Activity activity) {
        this.manager = manager;
        this.view = view;
        this.activity = activity;
        this.repository = repository;
        // The preferences instance comes from PreferencesProvider for the given activity; the
        // activity is also kept for permission checks.
        this.preferences = PreferencesProvider.getInstance(activity);
    }


    /**
     * Hides loading before showing the message, and does nothing once the view is null.
     */
    public void showError(String message) {
        PackView view = this.view;
        if (view != null) {
            view.hideLoading();
            view.showError(message);
        }
    }

    public void pickImage(boolean fromCamera) {
        // Permission is checked on each call, so a grant made since the last pick is seen.
        boolean hasStoragePermission =  AppUtils.hasStoragePermission(activity);


        manager.pickImage(this, hasStoragePermission, fromCamera);
    }

}
