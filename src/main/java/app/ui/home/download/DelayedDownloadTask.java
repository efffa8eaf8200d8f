package app.ui.home.download;

import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;

import java.util.ArrayList;

/**
 * Posted one second after the pack insert. It passes its captured arguments unchanged to
 * fetchStickerData on the thread that runs it.
 */
public final class DelayedDownloadTask implements Runnable {
    private final StickerPackDownloader downloader;
    private final StickerPackRepository repository;
    private final ArrayList stickers;
    private final StickerPack2 stickerPack;
    private final StickerPackDownloader.DownloadListener listener;
    private final long packageId;

    public DelayedDownloadTask(StickerPackDownloader stickerPackDownloader, StickerPackRepository stickerPackRepository, ArrayList arrayList, StickerPack2 stickerPack2, StickerPackDownloader.DownloadListener downloadListener, long packageId) {
        this.downloader = stickerPackDownloader;
        this.repository = stickerPackRepository;
        this.stickers = arrayList;
        this.stickerPack = stickerPack2;
        this.listener = downloadListener;
        this.packageId = packageId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        downloader.fetchStickerData(repository, stickers, stickerPack, listener, packageId);
    }
}
