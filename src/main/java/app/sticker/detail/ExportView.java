/*
 * Callbacks that the presenter and StickerExporter use to report pack loading, upload progress for
 * each file, export results and errors to the screen. Before most calls the exporter checks that
 * the presenter's view is not null.
 */
package app.sticker.detail;

import com.dev.stickermaker.data.model.StickerPackAllSticker;

/**
 * Shows details of the uploading progress,
 * and exported progress.
 */
public interface ExportView {

    /**
     * uploadCount is the tray image plus each sticker that has an image, for example 4 when three
     * stickers have images.
     */
    void showExportMessage(String fileName, int uploadCount);

    /**
     * progress is a truncated percentage of the current file's bytes.
     */
    void setUploadProgress(int progress);

    void showPackage(StickerPackAllSticker stickerPackAllSticker);

    void onStickerRemoved(int position);

    void pickStickerImage(int stickerId, int positionSticker);

    /**
     * uploadCount is the same total that showExportMessage receives.
     */
    void showUploadMessage(String fileName, int uploadCount);

    void onUnpublishError(String message);

    void onLoadError(String message);

    void hideContent();

    void showLoading();

    void hideLoading();

    void onUpdateDetailError(String message);

    void onRemoveStickerError(String message);

    void onUploadError(String message);

    void onRemovePackageError(String message);

    void onPublishError(String message);

    void dismissProgress();

    void showNoInternet();

    void onPermissionRequired();

    void refreshDetail();

    void showPublishingDialog();

    void onStickerUpdated();

    void onPackageRemoved();

    void onPublished();

    void onUnpublishFinalizing();

    void onUnpublished();

}
