package app.sticker.detail;

import com.dev.stickermaker.data.model.StickerPackAllSticker;

/**
 * Shows details of the uploading progress,
 * and exported progress.
 */
public interface ExportView {

    /**
     * uploadCount is the total number of images, including the tray, not the position of this
     * file.
     */
    void showImageProgress(String fileName, int uploadCount);

    /**
     * This is the truncated percentage of the current upload, normally 0 to 100.
     */
    void showPercentProgress(int i);

    void showPackExported(StickerPackAllSticker stickerPackAllSticker);

    void showPackProgress(int exportPProgress);

    void updateProgress(int progress, int total);

    /**
     * uploadCount is the same total that showImageProgress receives.
     */
    void showImageUploading(String fileName, int uploadCount);

    void showNetworkError(String message);

    void showDatabaseError(String message);

    void hideProgress();

    void showLoading();

    void hideLoading();

    void showFetchError(String message);

    void showUploadError(String message);

    void showImageError(String message);

    void showPackError(String message);

    void showFinishError(String message);

    void dismissDialog();


    void showNoInternet();

    /*
     * The detail screen's own names for the same steps, and the names the observers call. The
     * screen holds the work under its own names; the others call them.
     */

    void onPermissionRequired();

    void hideContent();

    void refreshDetail();

    void pickStickerImage(int stickerId, int positionSticker);

    void showExportMessage(String fileName, int uploadCount);

    void showUploadMessage(String fileName, int uploadCount);

    void setUploadProgress(int progress);

    void showPublishingDialog();

    void dismissProgress();

    void onUploadError(String fileName);

    void showPackage(StickerPackAllSticker stickerPackAllSticker);

    void onLoadError(String error);

    void onStickerUpdated();

    void onUpdateDetailError(String error);

    void onStickerRemoved(int position);

    void onRemoveStickerError(String error);

    void onPackageRemoved();

    void onRemovePackageError(String error);

    void onPublished();

    void onPublishError(String error);

    void onUnpublishFinalizing();

    void onUnpublished();

    void onUnpublishError(String error);

    void onDetailComplete();

    void showDetailError(String message);

    void onActionComplete();

    void showActionError(String message);

    void onIndexedComplete(int index);

    void showIndexedError(String message);

    void showPackageLoadError(String message);

    void onRefreshComplete();

    void hideRefreshing();

    void showRefreshResult();

    void showRefreshError(String message);

    void onFirstLoadComplete();

    void showFirstLoadError(String message);
}
