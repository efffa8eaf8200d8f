/*
 * Stores packs, stickers and tags through StickerPackRepository and its DAOs in Robolectric's
 * SQLite, then reads them back by language to check the joined result, the unique name, updates
 * and deletion. The @After step closes the database and clears the static instance, so the next
 * test does not reuse this one's open instance.
 */
package com.dev.stickermaker.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.EmptyResultSetException;


import app.data.stickerpack.StickerPackDao;
import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.data.model.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerPackDatabaseTest {

    private StickerPackRepository repository;
    private StickerPackDao packs;

    @Before
    public void open() {
        repository = new StickerPackRepository(RuntimeEnvironment.getApplication());
        packs = repository.stickerPackDao;
    }

    @After
    public void close() {
        StickerPackDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        StickerPackDatabase.instance = null;
    }

    /**
     * Creates pack "id-<name>" with tray tray.webp, then one sticker per file name with the same
     * two emojis, plus the tags cats and fun, all keyed by the row id the insert returned.
     */
    private long insertPack(String name, int languageId, String... stickerFiles) {
        StickerPack pack = new StickerPack("id-" + name, name, "publisher", "tray.webp", null, null, null, null, "1", false);
        pack.setLanguageId(languageId);
        long packId = repository.insertStickerPack(pack);
        ArrayList<Sticker> stickers = new ArrayList<>();
        for (String file : stickerFiles) {
            Sticker sticker = new Sticker(file, Arrays.asList("😀", "🎉"));
            sticker.setStickerPackId(packId);
            stickers.add(sticker);
        }
        // blockingAwait waits for each insert, so the reads that follow see the rows.
        repository.stickerDao.insertStickers(stickers).blockingAwait();
        repository.tagDao.insertTags(new ArrayList<>(Arrays.asList(new Tag(packId, "cats"), new Tag(packId, "fun")))).blockingAwait();
        return packId;
    }

    @Test
    public void packWithStickersAndTagsIsReadBackForItsLanguage() {
        long packId = insertPack("Cats", 1, "a.webp", "b.webp");
        // A second pack in language 0 shows that the language argument filters.
        insertPack("Gatos", 0, "c.webp");

        // Only the language-1 pack comes back, joined with both its stickers and both its tags.
        List<StickerPackAllSticker> english = packs.observeNotDownloadedPacks(1).blockingGet();
        assertEquals(1, english.size());
        StickerPackAllSticker read = english.get(0);
        assertEquals(packId, read.stickerPack.getStickerPackId());
        assertEquals("Cats", read.stickerPack.getName());
        assertEquals("tray.webp", read.stickerPack.getTrayImageFile());
        assertEquals(2, read.stickers.size());
        assertEquals(Arrays.asList("😀", "🎉"), read.stickers.get(0).getEmojis());
        assertEquals(2, read.tags.size());
        // isPackPresent matches identifier and language together: the same identifier is absent in
        // language 0.
        assertTrue(repository.isPackPresent("id-Cats", 1));
        assertFalse(repository.isPackPresent("id-Cats", 0));
        // This query returns a list directly rather than a Single, and it finds the language-0
        // pack.
        assertEquals(1, packs.observePacksWithStickersByLanguage(0).size());
        // Neither pack was marked downloaded, so the downloaded list for language 1 is empty.
        assertTrue(packs.observeDownloadedPacks(1).blockingGet().isEmpty());
    }

    @Test
    public void secondPackWithTheSameNameIsRejected() {
        insertPack("Dogs", 1);
        try {
            // Only the name repeats and the identifier differs, so the name alone causes the
            // constraint failure, which is thrown straight from the insert call.
            repository.insertStickerPack(new StickerPack("other", "Dogs", "p", "t.webp", null, null, null, null, "1", false));
            fail("a second pack named Dogs was stored");
        } catch (SQLiteConstraintException expected) {
            // the unique index on name refuses it
        }
        // The failed insert leaves just the first Dogs row.
        assertEquals(1, packs.observePacksByLanguage(1).blockingGet().size());
    }

    @Test
    public void trayImageAndStickerImageAndSizeAreUpdated() {
        long packId = insertPack("Birds", 2, "old.webp");
        // Sticker ids come from the database, so the test reads the id this sticker got.
        int stickerId = packs.observePackWithStickers(packId, 2).blockingGet().stickers.get(0).getStickerId();

        packs.updateTrayImageFile(packId, "new_tray.webp").blockingAwait();
        // The size is a long; both updates are waited on before reading back.
        repository.stickerDao.updateStickerImageAndSize(stickerId, "new.webp", 4096L).blockingAwait();

        StickerPackAllSticker read = packs.observePackWithStickers(packId, 2).blockingGet();
        assertEquals("new_tray.webp", read.stickerPack.getTrayImageFile());
        assertEquals("new.webp", read.stickers.get(0).getImageFileName());
        assertEquals(4096L, read.stickers.get(0).getSize());
    }

    @Test
    public void packIsDeleted() {
        long packId = insertPack("Fish", 3, "f.webp");
        StickerPack pack = packs.observePackWithStickers(packId, 3).blockingGet().stickerPack;

        packs.deleteStickerPack(pack).blockingAwait();

        assertTrue(packs.observePacksByLanguage(3).blockingGet().isEmpty());
        try {
            // With its row gone, Room's Single query fails with EmptyResultSetException instead of
            // emitting null.
            packs.observePackWithStickers(packId, 3).blockingGet();
            fail("the deleted pack was still found");
        } catch (EmptyResultSetException expected) {
            // no row left
        }
        // getDynamicLink gives null when no pack matches the identifier and language.
        assertNull(packs.getDynamicLink("id-Fish", 3));
    }
}
