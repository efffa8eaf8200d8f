package app.options.downloaded;

import com.dev.stickermaker.data.model.StickerPackAllSticker;

/**
 * The downloaded tab as its presenter and listeners see it; DownloadedFragment implements it.
 */
public interface StickerView {

    void addStickerPack(StickerPackAllSticker pack, int position);

    void openPackDetail(long stickerPackId, String namePackage, int position);

    void hideLoadingViews();
}
