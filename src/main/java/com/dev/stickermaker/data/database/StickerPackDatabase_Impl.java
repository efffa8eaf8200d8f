package com.dev.stickermaker.data.database;

import android.content.Context;
import android.database.Cursor;

import b.t.a_2;
import b.t.g_2;
import b.t.j_2;
import b.t.r.d_2;
import b.v.a.b_2;
import b.v.a.c_2;

import app.data.stickerpack.StickerDao;
import app.data.stickerpack.StickerDaoImpl;
import app.data.stickerpack.StickerPackDao;
import app.data.stickerpack.StickerPackDaoImpl;
import app.data.stickerpack.TagDao;
import app.data.stickerpack.TagDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * This is the implementation of the automatically generated database class created by Room.
 * It creates and validates the schema and hands out the DAOs.
 */
public final class StickerPackDatabase_Impl extends StickerPackDatabase {
    /**
     * Volatile lets the DAO getters read these fields without locking and still see a fully
     * constructed DAO.
     */
    public volatile StickerDao _stickerDao;

    public volatile StickerPackDao _stickerPackDao;

    public volatile TagDao _tagDao;

    @Override
    public c_2 a(a_2 configuration) {
        // The hash written into room_master_table at creation must stay identical to the first
        // hash passed at the end of this constructor. Any change to the tables in a() has to be
        // matched in the expectations built by e().
        j_2 _openCallback = new j_2(configuration, new j_2.a_2(10) {
            @Override
            public void a(b_2 _db) {
                b.v.a.g.a_2 database = (b.v.a.g.a_2) _db;
                // Primitive columns are NOT NULL, and text columns may be null. This SQL must
                // match the column list in e() exactly, or validation fails on the next open.
                database.d.execSQL("CREATE TABLE IF NOT EXISTS `CMM_StickerPack` (`stickerPackId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT, `userId` TEXT, `displayName` TEXT, `photoURL` TEXT, `tag` TEXT, `publicPackage` INTEGER NOT NULL, `languageId` INTEGER NOT NULL, `filePathImage` TEXT, `isNew` INTEGER NOT NULL, `name` TEXT, `publisher` TEXT, `trayImageFile` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `totalSize` INTEGER NOT NULL, `totalDownloads` INTEGER NOT NULL, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `firebaseKey` TEXT, `dynamicLink` TEXT)");
                // Two packs cannot share a name. SQLite treats NULL values as distinct, so any
                // number of packs with a null name are still allowed.
                database.d.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CMM_StickerPack_name` ON `CMM_StickerPack` (`name`)");
                // stickerPackId has no foreign key, so deleting a pack does not remove its
                // stickers here. They must be deleted separately.
                database.d.execSQL("CREATE TABLE IF NOT EXISTS `CMM_Sticker` (`stickerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerPackId` INTEGER NOT NULL, `imageFileName` TEXT, `filePathImage` TEXT, `photoUrl` TEXT, `emojis` TEXT, `size` INTEGER NOT NULL)");
                // Tags are tied to a pack only by stickerPackId and have no foreign key or index.
                database.d.execSQL("CREATE TABLE IF NOT EXISTS `CMM_Tag` (`tagId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerPackId` INTEGER NOT NULL, `name` TEXT)");
                database.d.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row under this id, so reopening an existing
                // file overwrites the stored hash instead of adding a second row.
                database.d.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3eb5e2fb4758b19bb662e694c0147e1')");
            }

            @Override
            public void b(b_2 _db) {
                b.v.a.g.a_2 database = (b.v.a.g.a_2) _db;
                // Only the three app tables are dropped. room_master_table is left in place and
                // gets rewritten when a() runs again.
                database.d.execSQL("DROP TABLE IF EXISTS `CMM_StickerPack`");
                database.d.execSQL("DROP TABLE IF EXISTS `CMM_Sticker`");
                database.d.execSQL("DROP TABLE IF EXISTS `CMM_Tag`");
                // The callback list may be null when none were registered. The size is read once,
                // so entries added during the loop are not called.
                if (getCallbackList(StickerPackDatabase_Impl.this) != null) {
                    int _size = StickerPackDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        StickerPackDatabase_Impl.this.g.get(_i).b();
                    }
                }
            }

            @Override
            public void c(b_2 _db) {
            }

            @Override
            public void d(b_2 _db) {
                // drop leftover FTS content sync triggers
                List<String> _triggers = new ArrayList<>();
                b.v.a.g.a_2 database = (b.v.a.g.a_2) _db;
                // Every trigger name is collected and the cursor is closed before anything is
                // dropped, so sqlite_master is never altered while it is being read.
                Cursor cursor = database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        _triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String _trigger : _triggers) {
                    // Only triggers with this prefix are removed. Any other trigger in the file is
                    // left untouched.
                    if (_trigger.startsWith("room_fts_content_sync_")) {
                        String _sql = "DROP TRIGGER IF EXISTS " + _trigger;
                        database.d.execSQL(_sql);
                    }
                }
            }

            @Override
            public j_2.b_2 e(b_2 _db) {
                // Capacity 27 equals the number of columns in the CREATE statement. In each entry
                // the boolean mirrors NOT NULL, and 1 appears only on the primary-key column.
                HashMap<String, d_2.a_2> _columnsCMMStickerPack = new HashMap<String, d_2.a_2>(27);
                _columnsCMMStickerPack.put("stickerPackId", new d_2.a_2("stickerPackId", "INTEGER", true, 1, null, 1));
                _columnsCMMStickerPack.put("identifier", new d_2.a_2("identifier", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("userId", new d_2.a_2("userId", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("displayName", new d_2.a_2("displayName", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("photoURL", new d_2.a_2("photoURL", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("tag", new d_2.a_2("tag", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publicPackage", new d_2.a_2("publicPackage", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("languageId", new d_2.a_2("languageId", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("filePathImage", new d_2.a_2("filePathImage", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("isNew", new d_2.a_2("isNew", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publisher", new d_2.a_2("publisher", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("trayImageFile", new d_2.a_2("trayImageFile", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publisherEmail", new d_2.a_2("publisherEmail", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publisherWebsite", new d_2.a_2("publisherWebsite", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("privacyPolicyWebsite", new d_2.a_2("privacyPolicyWebsite", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("licenseAgreementWebsite", new d_2.a_2("licenseAgreementWebsite", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("imageDataVersion", new d_2.a_2("imageDataVersion", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("avoidCache", new d_2.a_2("avoidCache", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("iosAppStoreLink", new d_2.a_2("iosAppStoreLink", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("totalSize", new d_2.a_2("totalSize", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("totalDownloads", new d_2.a_2("totalDownloads", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("androidPlayStoreLink", new d_2.a_2("androidPlayStoreLink", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("isWhitelisted", new d_2.a_2("isWhitelisted", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("downloaded", new d_2.a_2("downloaded", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("firebaseKey", new d_2.a_2("firebaseKey", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("dynamicLink", new d_2.a_2("dynamicLink", "TEXT", false, 0, null, 1));
                HashSet<d_2.b_2> _foreignKeysCMMStickerPack = new HashSet<d_2.b_2>(0);
                HashSet<d_2.d_3> _indicesCMMStickerPack = new HashSet<d_2.d_3>(1);
                // Here true matches the UNIQUE keyword on this index in a(). The expected set
                // holds only this index, and it has no foreign keys.
                _indicesCMMStickerPack.add(new d_2.d_3("index_CMM_StickerPack_name", true, Arrays.asList("name")));
                d_2 _infoCMMStickerPack = new d_2("CMM_StickerPack", _columnsCMMStickerPack, _foreignKeysCMMStickerPack, _indicesCMMStickerPack);
                d_2 _existingCMMStickerPack = d_2.a(_db, "CMM_StickerPack");
                // Tables are checked in order, and the first mismatch returns at once. A
                // StickerPack difference therefore hides any later Sticker or Tag difference.
                if (!_infoCMMStickerPack.equals(_existingCMMStickerPack)) {
                    return new j_2.b_2(false, "CMM_StickerPack(com.dev.stickermaker.data.model.StickerPack).\n"
                            + " Expected:\n" + _infoCMMStickerPack + "\n"
                            + " Found:\n" + _existingCMMStickerPack);
                }
                // Capacity 7 equals the column count of CMM_Sticker. The set of expected indices
                // is empty, so adding an index in a() requires an entry here too.
                HashMap<String, d_2.a_2> _columnsCMMSticker = new HashMap<String, d_2.a_2>(7);
                _columnsCMMSticker.put("stickerId", new d_2.a_2("stickerId", "INTEGER", true, 1, null, 1));
                _columnsCMMSticker.put("stickerPackId", new d_2.a_2("stickerPackId", "INTEGER", true, 0, null, 1));
                _columnsCMMSticker.put("imageFileName", new d_2.a_2("imageFileName", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("filePathImage", new d_2.a_2("filePathImage", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("photoUrl", new d_2.a_2("photoUrl", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("emojis", new d_2.a_2("emojis", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("size", new d_2.a_2("size", "INTEGER", true, 0, null, 1));
                HashSet<d_2.b_2> _foreignKeysCMMSticker = new HashSet<d_2.b_2>(0);
                HashSet<d_2.d_3> _indicesCMMSticker = new HashSet<d_2.d_3>(0);
                d_2 _infoCMMSticker = new d_2("CMM_Sticker", _columnsCMMSticker, _foreignKeysCMMSticker, _indicesCMMSticker);
                d_2 _existingCMMSticker = d_2.a(_db, "CMM_Sticker");
                if (!_infoCMMSticker.equals(_existingCMMSticker)) {
                    return new j_2.b_2(false, "CMM_Sticker(com.dev.stickermaker.data.model.Sticker).\n"
                            + " Expected:\n" + _infoCMMSticker + "\n"
                            + " Found:\n" + _existingCMMSticker);
                }
                // Capacity 3 equals the column count of CMM_Tag.
                HashMap<String, d_2.a_2> _columnsCMMTag = new HashMap<String, d_2.a_2>(3);
                _columnsCMMTag.put("tagId", new d_2.a_2("tagId", "INTEGER", true, 1, null, 1));
                _columnsCMMTag.put("stickerPackId", new d_2.a_2("stickerPackId", "INTEGER", true, 0, null, 1));
                _columnsCMMTag.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
                HashSet<d_2.b_2> _foreignKeysCMMTag = new HashSet<d_2.b_2>(0);
                HashSet<d_2.d_3> _indicesCMMTag = new HashSet<d_2.d_3>(0);
                d_2 _infoCMMTag = new d_2("CMM_Tag", _columnsCMMTag, _foreignKeysCMMTag, _indicesCMMTag);
                d_2 _existingCMMTag = d_2.a(_db, "CMM_Tag");
                if (!_infoCMMTag.equals(_existingCMMTag)) {
                    return new j_2.b_2(false, "CMM_Tag(com.dev.stickermaker.data.model.Tag).\n"
                            + " Expected:\n" + _infoCMMTag + "\n"
                            + " Found:\n" + _existingCMMTag);
                }
                // This is reached only when all three tables match their expected shape.
                return new j_2.b_2(true, null);
            }
        }, "c3eb5e2fb4758b19bb662e694c0147e1", "481971ac1154d25670a69b2a81e2ea6b");
        Context context = configuration.b;
        String name = configuration.c;
        // The context check runs after the callback is built but before the helper is requested,
        // so a null context fails here and not inside the helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final c_2.b_2 _sqliteConfig = new c_2.b_2(context, name, _openCallback);
        final c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    /**
     * getCallbackList and getCallbacks return the same list.
     */
    public static List getCallbackList(StickerPackDatabase_Impl database) {
        return database.g;
    }

    public static List getCallbacks(StickerPackDatabase_Impl database) {
        return database.g;
    }

    @Override
    public g_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views exist. A new table must be listed here as well as in a(), b()
        // and e().
        return new g_2(this, _shadowTablesMap, _viewTables, "CMM_StickerPack", "CMM_Sticker", "CMM_Tag");
    }

    @Override
    public StickerPackDao stickerPackDao() {
        // The first check returns without locking once the DAO exists. The second check, under the
        // lock, ensures that concurrent first calls create only one DAO per database instance.
        if (_stickerPackDao != null) {
            return _stickerPackDao;
        } else {
            synchronized (this) {
                if (_stickerPackDao == null) {
                    _stickerPackDao = new StickerPackDaoImpl(this);
                }
                return _stickerPackDao;
            }
        }
    }

    @Override
    public StickerDao stickerDao() {
        if (_stickerDao != null) {
            return _stickerDao;
        } else {
            synchronized (this) {
                if (_stickerDao == null) {
                    _stickerDao = new StickerDaoImpl(this);
                }
                return _stickerDao;
            }
        }
    }

    @Override
    public TagDao tagDao() {
        if (_tagDao != null) {
            return _tagDao;
        } else {
            synchronized (this) {
                if (_tagDao == null) {
                    _tagDao = new TagDaoImpl(this);
                }
                return _tagDao;
            }
        }
    }
}
