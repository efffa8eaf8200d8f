/*
 * Declares the pack queries. Writes return Completable and most reads return Single, while
 * isPackExists, getDynamicLink and observePacksWithStickersByLanguage return their value directly
 * from the call. Every read takes a languageId.
 */
package app.data.stickerpack;

import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.StickerPackAllSticker;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes the packs in CMM_StickerPack; StickerPackDaoImpl implements it.
 */
public interface StickerPackDao {

    Completable deleteStickerPack(StickerPack stickerPack);

    Completable updateTrayImageFile(long stickerPackId, String trayImageFile);

    Completable updatePackDetails(boolean isPublic, long packId, String firebaseKey, int totalDownload, String dynamicLink);

    boolean isPackExists(String identifier, int languageId);

    String getDynamicLink(String identifier, int languageId);

    Single<List<StickerPack>> observePacksByLanguage(int languageId);

    /**
     * Despite the observe prefix, this returns a plain List, so the result is computed during the
     * call on the caller's thread.
     */
    List<StickerPackAllSticker> observePacksWithStickersByLanguage(int languageId);

    Single<StickerPackAllSticker> observePackWithStickers(long stickerPackId, int languageId);

    Single<List<StickerPackAllSticker>> observeNotDownloadedPacks(int languageId);

    Single<List<StickerPackAllSticker>> observeDownloadedPacks(int languageId);
}
