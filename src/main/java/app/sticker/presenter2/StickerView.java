package app.sticker.presenter2;

import com.dev.stickermaker.data.model.StickerPackAllSticker;

/**
 * The sticker tab as its presenter and listeners see it; StickerFragment implements it.
 */
public interface StickerView {

    void showLoadedState();

    void openPackDetail(long stickerPackId, String titlePack, int pos);

    void addPackToWhatsApp(StickerPackAllSticker stickerPack, int pos);
}
