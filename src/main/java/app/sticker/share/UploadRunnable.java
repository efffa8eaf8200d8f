package app.sticker.share;

import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;

import java.util.ArrayList;

/**
 * Captures saveStickers' arguments so the call can be posted to a Handler. insertPack posts it 1000
 * ms after the pack row exists, with the new pack id.
 */
public final class UploadRunnable implements java.lang.Runnable {
    private final StickerPackRepository repository;
    private final ArrayList stickers;
    private final StickerPack2 pack;
    private final StickerShareInteractor.ShareCallback view;
    private final long packId;
    private final StickerShareInteractor interactor;


    public final void run() {
        this.interactor.saveStickers(this.repository, this.stickers, this.pack, this.view, this.packId);
    }

    public UploadRunnable(StickerShareInteractor interactor, StickerPackRepository repository, ArrayList stickers,
                          StickerPack2 pack, StickerShareInteractor.ShareCallback view, long packId) {
        this.interactor = interactor;
        this.repository = repository;
        this.stickers = stickers;
        this.pack = pack;
        this.view = view;
        this.packId = packId;
    }
}
