/*
 * Screen contract that the controller, interactor and listeners drive while a shared pack is
 * looked up, downloaded and stored: loading and content states, per-sticker download progress,
 * finished or failed downloads, and share links.
 */
package app.sticker.share;

import app.sticker.model.StickerPack2;

public interface StickerPackView {
    void showNoInternetLayout();
    void hideProgressDialog();
    void onDownloadFinished(long newPackage, String packageName);
    void showPackage(StickerPack2 pack);
    /**
     * currentIndex counts from 1 and refers to the sticker whose download reported progress.
     */
    void onDownloadProgress(String currentSticker, int currentIndex);
    void onDownloadError(String errorMessage);
    void setInteractionEnabled(boolean enabled);
    void onShareLinkError(String message);
    void hideLoading();
    void hideContent();
    void showShareLink(String shareLink);
    void onPackageLoadError(String error);
    void showError();
    void showLoading();

    void downloadPackage(StickerPack2 pack);

    void onNoInternetConnection();

    void showDownloadProgress();

    void onPackageAlreadyDownloaded();

    void onPermissionRequired();

    void onPermissionGranted();
}
