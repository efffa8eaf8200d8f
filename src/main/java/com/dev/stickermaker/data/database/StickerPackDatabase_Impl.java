/*
 * Supplies Room's concrete database for the three tables CMM_StickerPack, CMM_Sticker and CMM_Tag.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, prepares for migration
 * and validates these tables, then asks the configured factory for the SQLite helper.
 * createInvalidationTracker registers the same three tables for change observation. Each DAO
 * accessor creates its implementation once, on first use, passing in this database. clearAllTables
 * empties all three tables in one transaction and then compacts the file.
 */
package com.dev.stickermaker.data.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
     * Each of these three volatile fields caches one DAO. The field is null until its accessor
     * first runs, and volatile lets the unlocked read in that accessor see a fully built object.
     */
    public volatile StickerDao _stickerDao;

    public volatile StickerPackDao _stickerPackDao;

    public volatile TagDao _tagDao;

    /**
     * The delegate's version argument, 10, is compared with the version stored in the file. A new
     * file goes through createAllTables and onCreate, while an older one goes through migration,
     * or through dropAllTables and createAllTables when no migration path exists and destructive
     * fallback is on.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash written into room_master_table at creation must stay identical to the first
        // hash passed at the end of this constructor. Any change to the tables in createAllTables has
        // to be matched in the expectations built by onValidateSchema.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Primitive columns are NOT NULL, and text columns may be null. This SQL must
                // match the column list in onValidateSchema exactly, or validation fails on the next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CMM_StickerPack` (`stickerPackId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT, `userId` TEXT, `displayName` TEXT, `photoURL` TEXT, `tag` TEXT, `publicPackage` INTEGER NOT NULL, `languageId` INTEGER NOT NULL, `filePathImage` TEXT, `isNew` INTEGER NOT NULL, `name` TEXT, `publisher` TEXT, `trayImageFile` TEXT, `publisherEmail` TEXT, `publisherWebsite` TEXT, `privacyPolicyWebsite` TEXT, `licenseAgreementWebsite` TEXT, `imageDataVersion` TEXT, `avoidCache` INTEGER NOT NULL, `iosAppStoreLink` TEXT, `totalSize` INTEGER NOT NULL, `totalDownloads` INTEGER NOT NULL, `androidPlayStoreLink` TEXT, `isWhitelisted` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `firebaseKey` TEXT, `dynamicLink` TEXT)");
                // The unique index rejects a second pack with the same non-null name. SQLite
                // treats NULL values as distinct, so any number of packs may have a null name.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CMM_StickerPack_name` ON `CMM_StickerPack` (`name`)");
                // stickerPackId links a sticker to its pack by value only. No foreign key or index
                // is declared, so SQLite neither checks that the pack exists nor removes stickers
                // when their pack is deleted, and the same holds for CMM_Tag.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CMM_Sticker` (`stickerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerPackId` INTEGER NOT NULL, `imageFileName` TEXT, `filePathImage` TEXT, `photoUrl` TEXT, `emojis` TEXT, `size` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CMM_Tag` (`tagId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerPackId` INTEGER NOT NULL, `name` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // On later opens Room reads this stored hash and compares it with the hashes given
                // to RoomOpenHelper. If neither matches, the open fails with an
                // IllegalStateException instead of using a schema it cannot vouch for.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3eb5e2fb4758b19bb662e694c0147e1')");
            }

            // Reached when an upgrade finds no migration and destructive fallback is enabled, as
            // StickerPackDatabase sets it up. Callbacks are told only after the drop, so they see
            // the empty state.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three app tables are dropped. room_master_table is left in place and
                // gets rewritten when createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `CMM_StickerPack`");
                _db.execSQL("DROP TABLE IF EXISTS `CMM_Sticker`");
                _db.execSQL("DROP TABLE IF EXISTS `CMM_Tag`");
                // The null check covers a database built without any callbacks.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new file, so each callback sees the finished
            // tables.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // The connection is stored and the invalidation tracker set up on it before callbacks
            // run, so a callback that queries through this database already has change tracking in
            // place.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // No work is needed after migration, since none of the three tables is an FTS table
            // whose sync triggers would need recreating.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // drop leftover FTS content sync triggers
                List<String> _triggers = new ArrayList<>();
                // All trigger names are gathered first and the cursor is closed before any DROP
                // runs, so sqlite_master is not changed while it is still being read. The finally
                // block closes the cursor even if reading throws.
                Cursor cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        _triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String _trigger : _triggers) {
                    // Only triggers whose names start with Room's FTS sync prefix are dropped, and
                    // any other trigger in the file is kept.
                    if (_trigger.startsWith("room_fts_content_sync_")) {
                        String _sql = "DROP TRIGGER IF EXISTS " + _trigger;
                        _db.execSQL(_sql);
                    }
                }
            }

            // Room calls this after creating or migrating the schema. For each table it builds the
            // expected TableInfo from fixed column lists and compares it with what the file
            // actually holds. A mismatch makes the open fail with both descriptions in the
            // message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The initial capacity of 27 matches the 27 columns of CMM_StickerPack, so the map
                // is filled without resizing.
                HashMap<String, TableInfo.Column> _columnsCMMStickerPack = new HashMap<String, TableInfo.Column>(27);
                // Each Column is given its name, type affinity, a not-null flag, its primary-key
                // position and a default value. The not-null flag is true exactly where
                // createAllTables writes NOT NULL, and the position is 1 only for the single key
                // column and 0 elsewhere.
                _columnsCMMStickerPack.put("stickerPackId", new TableInfo.Column("stickerPackId", "INTEGER", true, 1, null, 1));
                _columnsCMMStickerPack.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("photoURL", new TableInfo.Column("photoURL", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publicPackage", new TableInfo.Column("publicPackage", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("languageId", new TableInfo.Column("languageId", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("filePathImage", new TableInfo.Column("filePathImage", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("trayImageFile", new TableInfo.Column("trayImageFile", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publisherEmail", new TableInfo.Column("publisherEmail", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("publisherWebsite", new TableInfo.Column("publisherWebsite", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("privacyPolicyWebsite", new TableInfo.Column("privacyPolicyWebsite", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("licenseAgreementWebsite", new TableInfo.Column("licenseAgreementWebsite", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("imageDataVersion", new TableInfo.Column("imageDataVersion", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("avoidCache", new TableInfo.Column("avoidCache", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("iosAppStoreLink", new TableInfo.Column("iosAppStoreLink", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("totalDownloads", new TableInfo.Column("totalDownloads", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("androidPlayStoreLink", new TableInfo.Column("androidPlayStoreLink", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("isWhitelisted", new TableInfo.Column("isWhitelisted", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
                _columnsCMMStickerPack.put("firebaseKey", new TableInfo.Column("firebaseKey", "TEXT", false, 0, null, 1));
                _columnsCMMStickerPack.put("dynamicLink", new TableInfo.Column("dynamicLink", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCMMStickerPack = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCMMStickerPack = new HashSet<TableInfo.Index>(1);
                // Here true matches the UNIQUE keyword on this index in createAllTables. The expected set
                // holds only this index, and it has no foreign keys.
                _indicesCMMStickerPack.add(new TableInfo.Index("index_CMM_StickerPack_name", true, Arrays.asList("name")));
                TableInfo _infoCMMStickerPack = new TableInfo("CMM_StickerPack", _columnsCMMStickerPack, _foreignKeysCMMStickerPack, _indicesCMMStickerPack);
                // TableInfo.read builds the same structure from the live file. equals then
                // compares the table name, columns, foreign keys and indices, and because columns
                // are kept in a map, the order they are declared in does not matter.
                TableInfo _existingCMMStickerPack = TableInfo.read(_db, "CMM_StickerPack");
                // Returning early stops at the first table that differs, so when CMM_StickerPack
                // fails, the other two tables are never checked and the message names only this
                // one.
                if (!_infoCMMStickerPack.equals(_existingCMMStickerPack)) {
                    return new RoomOpenHelper.ValidationResult(false, "CMM_StickerPack(com.dev.stickermaker.data.model.StickerPack).\n"
                            + " Expected:\n" + _infoCMMStickerPack + "\n"
                            + " Found:\n" + _existingCMMStickerPack);
                }
                // Capacity 7 equals the column count of CMM_Sticker. The set of expected indices
                // is empty, so adding an index in createAllTables requires an entry here too.
                HashMap<String, TableInfo.Column> _columnsCMMSticker = new HashMap<String, TableInfo.Column>(7);
                _columnsCMMSticker.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 1, null, 1));
                _columnsCMMSticker.put("stickerPackId", new TableInfo.Column("stickerPackId", "INTEGER", true, 0, null, 1));
                _columnsCMMSticker.put("imageFileName", new TableInfo.Column("imageFileName", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("filePathImage", new TableInfo.Column("filePathImage", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("emojis", new TableInfo.Column("emojis", "TEXT", false, 0, null, 1));
                _columnsCMMSticker.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCMMSticker = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCMMSticker = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCMMSticker = new TableInfo("CMM_Sticker", _columnsCMMSticker, _foreignKeysCMMSticker, _indicesCMMSticker);
                TableInfo _existingCMMSticker = TableInfo.read(_db, "CMM_Sticker");
                if (!_infoCMMSticker.equals(_existingCMMSticker)) {
                    return new RoomOpenHelper.ValidationResult(false, "CMM_Sticker(com.dev.stickermaker.data.model.Sticker).\n"
                            + " Expected:\n" + _infoCMMSticker + "\n"
                            + " Found:\n" + _existingCMMSticker);
                }
                // Like CMM_Sticker, CMM_Tag expects stickerPackId to be only a NOT NULL integer,
                // with no foreign key or index.
                HashMap<String, TableInfo.Column> _columnsCMMTag = new HashMap<String, TableInfo.Column>(3);
                _columnsCMMTag.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 1, null, 1));
                _columnsCMMTag.put("stickerPackId", new TableInfo.Column("stickerPackId", "INTEGER", true, 0, null, 1));
                _columnsCMMTag.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCMMTag = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCMMTag = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCMMTag = new TableInfo("CMM_Tag", _columnsCMMTag, _foreignKeysCMMTag, _indicesCMMTag);
                TableInfo _existingCMMTag = TableInfo.read(_db, "CMM_Tag");
                if (!_infoCMMTag.equals(_existingCMMTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "CMM_Tag(com.dev.stickermaker.data.model.Tag).\n"
                            + " Expected:\n" + _infoCMMTag + "\n"
                            + " Found:\n" + _existingCMMTag);
                }
                // Reached only when all three tables match. The message is left null because Room
                // reads it only when validation fails.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c3eb5e2fb4758b19bb662e694c0147e1", "481971ac1154d25670a69b2a81e2ea6b");
        // A null name is allowed here, and with the framework SQLite helper it gives an in-memory
        // database. A null context is not allowed, because the helper configuration below is built
        // from it.
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        // The factory comes from the Room configuration. The database file is opened only on the
        // first call to getWritableDatabase or getReadableDatabase on the returned helper, and
        // that open is when the delegate's create, migrate and validate steps run.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Observers can subscribe only to the tables passed here, and Room refreshes a query only when
     * a table listed here changes.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views exist. A new table must be listed here as well as in
        // createAllTables, dropAllTables and onValidateSchema.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CMM_StickerPack", "CMM_Sticker", "CMM_Tag");
    }

    /**
     * Rows are deleted but the tables and their AUTOINCREMENT counters stay. If the last pack had
     * id 5, the next pack inserted after clearing gets 6, not 1.
     */
    @Override
    public void clearAllTables() {
        // This throws on the main thread unless main-thread queries are allowed, which
        // StickerPackDatabase turns on.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase so the invalidation tracker sees the
            // deletes. All three DELETEs commit together, and if any one of them throws, none of
            // them takes effect.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CMM_StickerPack`");
            _db.execSQL("DELETE FROM `CMM_Sticker`");
            _db.execSQL("DELETE FROM `CMM_Tag`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint copies pending pages into the
            // main file, and VACUUM then shrinks the file. VACUUM cannot run inside a transaction,
            // so it is skipped while an outer transaction is still open on this connection.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The unlocked read of the volatile field handles the usual case where the DAO already exists.
     * The second check inside the lock keeps two threads that race on the first call from creating
     * two instances.
     */
    @Override
    public StickerPackDao stickerPackDao() {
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

    /**
     * All three accessors lock on this database object, so a first call to one of them briefly
     * blocks a first call to the others.
     */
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
