package app.sticker.share;

import app.sticker.model.StickerPack2;

/**
 * Callers check the controller's view field for null before calling, so clearing that field stops
 * further updates.
 */
public interface StickerPackView {
    void showNoConnection();
    void hideProgress();
    void onPackUploaded(long packId, String packName);
    void onPackLoaded(StickerPack2 pack);
    void onStickerDownloaded(String sticker, int stickerNo);
    void showError(String message);
    void setInteractionEnabled(boolean enabled);
    void showMessage(String message);
    void hideLoading();
    void clearErrors();
    void showShareLink(String shareLink);
    void showLoadError(String message);
    void showPackNotFound();
    void showProgress();

    /*
     * The download screen's own names for these steps, which it and its presenter call; the
     * screen holds the work under these names and the ones above call them.
     */

    void showPackage(StickerPack2 pack);

    void downloadPackage(StickerPack2 pack);

    void hideProgressDialog();

    void onShareLinkError(String message);

    void showLoading();

    void onNoInternetConnection();

    void showDownloadProgress();

    void onPackageAlreadyDownloaded();

    void onDownloadProgress(String currentSticker, int currentIndex);

    void onDownloadFinished(long newPackage, String packageName);

    void onDownloadError(String errorMessage);

    void showError();

    void onPackageLoadError(String error);

    void showNoInternetLayout();

    void hideContent();

    void onPermissionRequired();

    void onPermissionGranted();
}
