/*
 * Declares the Room database for sticker packs, stickers and tags, and builds one shared instance
 * the first time it is asked for. Callers reach the data through the three abstract DAO accessors,
 * which the generated subclass implements.
 */
package com.dev.stickermaker.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.stickerpack.StickerDao;
import app.data.stickerpack.StickerPackDao;
import app.data.stickerpack.TagDao;

/**
 * <p>
 * The Room database holding sticker packs, stickers and tags.
 */
public abstract class StickerPackDatabase extends RoomDatabase {
    public static StickerPackDatabase instance;

    /**
     * Synchronized, so two threads asking at the same moment still build only one database. The
     * application context is used so the singleton does not keep an activity alive.
     */
    public static synchronized StickerPackDatabase getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            if ("sticker_maker_db".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            // Room.databaseBuilder finds the generated StickerPackDatabase_Impl for this abstract
            // class, and the name given here becomes the database file name.
            RoomDatabase.Builder<StickerPackDatabase> builder = Room.databaseBuilder(applicationContext, StickerPackDatabase.class, "sticker_maker_db");
            builder.fallbackToDestructiveMigration(); // recreate when no version migration provided
            builder.allowMainThreadQueries(); // allow queries on the main thread
            instance = builder.build();
        }
        return instance;
    }

    public abstract StickerPackDao stickerPackDao();

    public abstract StickerDao stickerDao();

    public abstract TagDao tagDao();
}
