/*
 * Turns a failed sticker file fetch into a download error on the presenter, passing the
 * exception's message.
 */
package app.ui.home.download;

import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailureListener implements OnFailureListener {
    private final StickerPackDownloader.DownloadListener presenter;

    /**
     * The listener must be a HomeDownloadPresenter, or the cast throws ClassCastException.
     */
    @Override
    public final void onFailure(Exception exc) {
        ((HomeDownloadPresenter) presenter).onDownloadError(exc.getMessage());
    }

    public DownloadFailureListener(StickerPackDownloader.DownloadListener downloadListener) {
        this.presenter = downloadListener;
    }
}
