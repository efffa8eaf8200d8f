package app.ui.home.download;

import app.sticker.model.StickerPack2;
import g.a.b_2;

/**
 * Completion of the sticker insert started by fetchStickerData.
 */
public class PackageSaveCallback implements b_2 {

    public final StickerPackDownloader.DownloadListener presenter;
    public final long packageId;
    public final StickerPack2 stickerPack;

    public PackageSaveCallback(StickerPackDownloader stickerPackDownloader, StickerPack2 stickerPack, StickerPackDownloader.DownloadListener presenter, long packageId) {
        this.stickerPack = stickerPack;
        this.presenter = presenter;
        this.packageId = packageId;
    }

    @Override
    public void a(g.a.l.b_2 d) {
        // No-op
    }

    /**
     * When tags exist, PackageDownloadCallback reports success after the tag insert instead, so
     * success is sent once.
     */
    @Override
    public void a() {
        // Only complete if this pack doesn't have tags to process
        if (stickerPack.tags == null) {
            ((HomeDownloadPresenter) presenter).onDownloadSuccess(packageId, stickerPack.getName());
        }
    }

    /**
     * The message may be null when the exception has none.
     */
    @Override
    public void a(Throwable e) {
        ((HomeDownloadPresenter) presenter).onDownloadError(e.getMessage());
    }
}
