/*
 * Turns a failed tray image fetch into a download error on the presenter, with the exception's
 * message.
 */
package app.ui.home.download;

import com.google.android.gms.tasks.OnFailureListener;

public final class PackageFetchErrorListener implements OnFailureListener {
    private final StickerPackDownloader.DownloadListener presenter;

    @Override
    public final void onFailure(Exception exc) {
        ((HomeDownloadPresenter) presenter).onDownloadError(exc.getMessage());
    }

    /**
     * Registered on the tray task, so a failure there means no sticker file fetch is started.
     */
    public PackageFetchErrorListener(StickerPackDownloader.DownloadListener downloadListener) {
        this.presenter = downloadListener;
    }
}
