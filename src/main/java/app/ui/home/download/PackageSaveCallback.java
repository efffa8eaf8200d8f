package app.ui.home.download;

import app.sticker.model.StickerPack2;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Completion of the sticker insert started by saveStickers.
 */
public class PackageSaveCallback implements CompletableObserver {

    public final StickerPackDownloader.DownloadListener presenter;
    public final long packageId;
    public final StickerPack2 stickerPack;

    public PackageSaveCallback(StickerPackDownloader stickerPackDownloader, StickerPack2 stickerPack, StickerPackDownloader.DownloadListener presenter, long packageId) {
        this.stickerPack = stickerPack;
        this.presenter = presenter;
        this.packageId = packageId;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // No-op
    }

    /**
     * When tags exist, PackageDownloadCallback reports success after the tag insert instead, so
     * success is sent once.
     */
    @Override
    public void onComplete() {
        // Only complete if this pack doesn't have tags to process
        if (stickerPack.tags == null) {
            ((HomeDownloadPresenter) presenter).onDownloadSuccess(packageId, stickerPack.getName());
        } else {
            // The tags are saved now that the sticker rows are, and their insert reports success.
            HomeDownloadPresenter home = (HomeDownloadPresenter) presenter;
            home.downloader.saveTags(home.localStore, stickerPack, presenter, packageId);
        }
    }

    /**
     * The message may be null when the exception has none.
     */
    @Override
    public void onError(Throwable e) {
        ((HomeDownloadPresenter) presenter).onDownloadError(e.getMessage());
    }
}
