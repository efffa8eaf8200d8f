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

    void showEmpty();

    void showNoInternet();

    void showRetry();

    void showUploadFinished();

    void showUploadStarted();

    void showExportStarted();

    void showExportFinished();

}
