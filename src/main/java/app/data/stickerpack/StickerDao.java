package app.data.stickerpack;

import com.dev.stickermaker.data.model.Sticker;

import io.reactivex.Completable;

import java.util.ArrayList;

/**
 * Writes the stickers in CMM_Sticker; StickerDaoImpl implements it.
 */
public interface StickerDao {

    Completable insertStickers(ArrayList<Sticker> stickers);

    Completable updateStickerImageAndSize(int stickerId, String imageFileName, long size);
}
