/*
 * Sits between the screen and StickerPackWorker. Each action shows loading and hands the work to
 * the worker, passing itself as the view so the worker and the observers can reach back to screen
 * and to showError or showWarning. Loading stays visible until an observer's onComplete or one of
 * the message methods hides it.
 */
package app.sticker.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.sticker.repository.StickerPackRepository;

public class StickerPackPresenter implements StickerPackWorker.StickerPackView {

    public StickerPackWorker worker ;

    /**
     * May be null. Every method below checks it first and does nothing when it is null.
     */
    public StickerPackScreen screen;

    public Activity activity;

    public StickerPackRepository stickerPackRepository;



    public StickerPackPresenter(StickerPackWorker worker,StickerPackScreen screen, Activity activity){
        this.worker = worker;
        this.screen = screen;
        this.activity = activity;

        stickerPackRepository = new StickerPackRepository(activity);
    }

    /**
     * With position -1, this updates the tray image of stickerPackId; with any other position, it
     * updates the image name and size of stickerId.
     */
    public void runDelayedUpdate(final int stickerId, final String imageName, final long size,final int position,final long stickerPackId){
        if(this.screen != null){
            screen.showLoading();
            worker.runDelayedUpdate(this,stickerId, imageName, size,stickerPackRepository ,position,stickerPackId);
        }

    }

    /**
     * Saves the board's image in the pack's folder: as the tray image for position -1, else as
     * the sticker of that position. The screen then records it (onImageSaved).
     */
    public void saveImage(Intent intent, int position, String packName, Bitmap bitmap) {
        if (this.screen != null) {
            screen.showLoading();
            worker.saveImage(this, activity, intent, position, packName, bitmap);
        }
    }

    /**
     * The menu's gallery item: another image is picked.
     */
    public void pickImage() {
        if (this.screen != null) {
            screen.pickImage();
        }
    }

    public void hideEmptyState() {
        if (this.screen != null) {
            screen.hideEmptyState();
        }
    }

    /**
     * Loading is hidden before the message is shown, so a failed database update does not leave
     * the loading indicator on screen.
     */
    public void showError(String errorMessage) {
        if(this.screen != null){
            screen.hideLoading();
            screen.showErrorMessage(errorMessage);
        }
    }

    /**
     * The worker uses this for failures while saving image files, shown as info messages rather
     * than errors.
     */
    public void showWarning(String warningMessage) {
        if(this.screen != null){
            screen.hideLoading();
            screen.showInfoMessage(warningMessage);
        }
    }
}
