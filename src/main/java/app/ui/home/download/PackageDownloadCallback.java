/*
 * Observer for a tag insert that ends a pack download. Completion reports success with the local
 * pack id and pack name, and an error reports its message.
 */
package app.ui.home.download;

import app.sticker.model.StickerPack2;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

// Reports the finished download once the tags are saved
public class PackageDownloadCallback implements CompletableObserver {
    /**
     * Always cast to HomeDownloadPresenter in the callbacks, so another listener type would throw
     * ClassCastException.
     */
    public final StickerPackDownloader.DownloadListener presenter;
    public final long packageId;
    public final StickerPack2 stickerPack;

    /**
     * The downloader argument is accepted but not stored.
     */
    public PackageDownloadCallback(StickerPackDownloader stickerPackDownloader, StickerPackDownloader.DownloadListener presenter, long packageId, StickerPack2 stickerPack) {
        this.presenter = presenter;
        this.packageId = packageId;
        this.stickerPack = stickerPack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // No-op
    }

    /**
     * The name comes from the remote pack, and it is passed on to the detail screen as its title
     * extra.
     */
    @Override
    public void onComplete() {
        ((HomeDownloadPresenter) presenter).onDownloadSuccess(packageId, stickerPack.getName());
    }

    /**
     * The throwable's message may be null, and it is passed on unchanged.
     */
    @Override
    public void onError(Throwable e) {
        ((HomeDownloadPresenter) presenter).onDownloadError(e.getMessage());
    }
}
