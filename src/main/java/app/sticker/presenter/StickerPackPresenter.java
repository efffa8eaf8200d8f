package app.sticker.presenter;

import android.app.Activity;

import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;

/**
 * Passes worker results to the screen. Every UI call is skipped once screen is null.
 */
public class StickerPackPresenter implements StickerPackWorker.StickerPackView {

    public StickerPackWorker worker ;

    public StickerPackScreen screen;

    public Activity activity;

    public StickerPackRepository stickerPackRepository;



    public StickerPackPresenter(StickerPackWorker worker,StickerPackScreen screen, Activity activity){
        this.worker = worker;
        this.screen = screen;
        this.activity = activity;

        PreferencesProvider.getPreferences(activity);
        stickerPackRepository = new StickerPackRepository(activity);
    }

    /**
     * showLoading comes first, and the observer's onComplete or showError hides it. With no
     * screen, nothing is scheduled at all.
     */
    public void runDelayedUpdate(final int stickerId, final String imageName, final long size,final int trayImage,final long stickerPackId){
        if(this.screen != null){
            screen.showLoading();
            worker.runDelayedUpdate(this,stickerId, imageName, size,stickerPackRepository ,trayImage,stickerPackId);
        }

    }

    /**
     * Loading is hidden before the message, so the spinner never stays over an error.
     */
    public void showError(String errorMessage) {
        if(this.screen != null){
            screen.hideLoading();
            screen.showErrorMessage(errorMessage);
        }
    }

    public void showWarning(String warningMessage) {
        if(this.screen != null){
            screen.hideLoading();
            screen.showInfoMessage(warningMessage);
        }
    }
}
