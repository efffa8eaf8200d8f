package app.ui.home.download;

import d.d.b.b.k.e_2;

/**
 * Reports a failed thumbnail download. The listener must be a HomeDownloadPresenter or the cast
 * throws.
 */
public final class PackageFetchErrorListener implements e_2 {
    private final StickerPackDownloader.DownloadListener presenter;

    @Override
    public final void a(Exception exc) {
        ((HomeDownloadPresenter) presenter).onDownloadError(exc.getMessage());
    }

    public PackageFetchErrorListener(StickerPackDownloader.DownloadListener downloadListener) {
        this.presenter = downloadListener;
    }
}
