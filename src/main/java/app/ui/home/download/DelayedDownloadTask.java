/*
 * Runs a delayed sticker-row insert for a pack that has just been stored locally. It holds the
 * repository, the built sticker rows, the remote pack, the listener and the new local pack id.
 * When run, it passes them to StickerPackDownloader.saveStickers, whose PackageSaveCallback then
 * continues with the tags or reports success.
 */
package app.ui.home.download;

import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;

import java.util.ArrayList;

/**
 * Posted one second after the pack insert. It passes its captured arguments unchanged to
 * saveStickers on the thread that runs it.
 */
public final class DelayedDownloadTask implements Runnable {
    private final StickerPackDownloader downloader;
    private final StickerPackRepository repository;
    private final ArrayList stickers;
    private final StickerPack2 stickerPack;
    private final StickerPackDownloader.DownloadListener listener;
    /**
     * Local row id returned by the pack insert; saveStickers attaches the stickers and tags to
     * this id.
     */
    private final long packageId;

    public DelayedDownloadTask(StickerPackDownloader downloader, StickerPackRepository repository, ArrayList stickers, StickerPack2 stickerPack, StickerPackDownloader.DownloadListener listener, long packageId) {
        this.downloader = downloader;
        this.repository = repository;
        this.stickers = stickers;
        this.stickerPack = stickerPack;
        this.listener = listener;
        this.packageId = packageId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        downloader.saveStickers(repository, stickers, stickerPack, listener, packageId);
    }
}
