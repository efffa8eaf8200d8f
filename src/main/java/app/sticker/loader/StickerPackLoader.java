/*
 * Loads every pack with its stickers for the language saved in the preferences, then drops each
 * sticker that has no image name or whose image file cannot be found. The query returns a plain
 * list, so it runs synchronously on the calling thread.
 */
package app.sticker.loader;

import app.util.AppUtils;

import android.content.Context;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPackAllSticker;

import java.util.ArrayList;
import java.util.List;

public class StickerPackLoader {

    public Context context;
    public StickerPackRepository stickerPackRepository;
    public AppPreferences appPreferences;

    public List<StickerPackAllSticker> loadPackStickers() {

        List<StickerPackAllSticker> allStickerPacks =
                stickerPackRepository.stickerPackDao
                        .observePacksWithStickersByLanguage(appPreferences.getLanguage());

        // Each pack's sticker list is rebuilt rather than edited in place. A pack with three
        // stickers, one of which has a null image name, ends with two, and a pack whose files are
        // all missing keeps an empty list instead of being removed.
        for (int i = 0; i < allStickerPacks.size(); i++) {

            List<Sticker> updateStickerList = new ArrayList<>();

            List<Sticker> stickers = allStickerPacks.get(i).stickers;

            for (int j = 0; j < stickers.size(); j++) {

                Sticker sticker = stickers.get(j);

                // keeps only stickers whose image file is present
                if (sticker.getImageFileName() != null && AppUtils.fileExists(context,
                        sticker.getFilePathImage(), sticker.getImageFileName()))
                    updateStickerList.add(sticker);
            }

            // This replaces the field on the loaded objects themselves, so the returned packs
            // carry only the filtered stickers.
            allStickerPacks.get(i).stickers = updateStickerList;
        }

        return allStickerPacks;
    }

    public StickerPackLoader(Context context) {
        this.context = context;
        stickerPackRepository = new StickerPackRepository(this.context);
        appPreferences = PreferencesProvider.getInstance(this.context);
    }

}
