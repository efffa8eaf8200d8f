package app.sticker.share;

import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;

import java.util.ArrayList;

/**
 * Captures uploadPack's arguments so the call can be posted to a Handler. insertPack posts it 1000
 * ms after the pack row exists, with the new pack id.
 */
public final class UploadRunnable implements java.lang.Runnable {
    private final StickerPackRepository database;
    private final ArrayList stickers;
    private final StickerPack2 pack;
    private final StickerShareInteractor.ShareCallback view;
    private final long packId;
    private final StickerShareInteractor uploader;


    public final void run() {
        this.uploader.uploadPack(this.database, this.stickers, this.pack, this.view, this.packId);
    }

    public UploadRunnable(StickerShareInteractor uploader, StickerPackRepository database, ArrayList stickers,
                          StickerPack2 pack, StickerShareInteractor.ShareCallback view, long packId) {
        this.uploader = uploader;
        this.database = database;
        this.stickers = stickers;
        this.pack = pack;
        this.view = view;
        this.packId = packId;
    }
}
