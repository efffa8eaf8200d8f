/*
 * Implements the sticker writes on a Room database. The constructor builds an insertion adapter
 * for whole Sticker rows and a shared UPDATE statement for the image name and size. Each public
 * method wraps one of these in a Completable, so no SQL runs until the caller subscribes. Each
 * write runs in its own transaction, which commits only if the statement returns without throwing.
 */
package app.data.stickerpack;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dev.stickermaker.data.model.EmojiConverter;
import com.dev.stickermaker.data.model.Sticker;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StickerDaoImpl implements StickerDao {

  /**
   * Owns the transactions for every write in this class; both Completables begin and end their
   * transaction on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStickerImageAndSize;

  public StickerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a stickerId of 0 into NULL, so a sticker without an id lets the table
        // assign one if stickerId is its integer primary key. OR ABORT makes a constraint conflict
        // fail the statement with an exception.
        return "INSERT OR ABORT INTO `CMM_Sticker` (`stickerId`,`stickerPackId`,`imageFileName`,`filePathImage`,`photoUrl`,`emojis`,`size`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        // Bind indices 1 to 7 follow the column order in the INSERT above, and a nullable String
        // is bound as NULL rather than passed to bindString.
        stmt.bindLong(1, value.getStickerId());
        stmt.bindLong(2, value.getStickerPackId());
        if (value.getImageFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageFileName());
        }
        if (value.getFilePathImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePathImage());
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhotoUrl());
        }
        // The emoji collection is stored as one string produced by EmojiConverter, and a null
        // result is stored as NULL.
        final String _tmp = EmojiConverter.emojisToString(value.getEmojis());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getSize());
      }
    };
    // delete and update adapters are created but not kept
    new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CMM_Sticker` WHERE `stickerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        stmt.bindLong(1, value.getStickerId());
      }
    };
    new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CMM_Sticker` SET `stickerId` = ?,`stickerPackId` = ?,`imageFileName` = ?,`filePathImage` = ?,`photoUrl` = ?,`emojis` = ?,`size` = ? WHERE `stickerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        stmt.bindLong(1, value.getStickerId());
        stmt.bindLong(2, value.getStickerPackId());
        if (value.getImageFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageFileName());
        }
        if (value.getFilePathImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePathImage());
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhotoUrl());
        }
        final String _tmp = EmojiConverter.emojisToString(value.getEmojis());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getSize());
        stmt.bindLong(8, value.getStickerId());
      }
    };
    // A SharedSQLiteStatement hands out one compiled statement through acquire and release, so
    // repeated updates do not recompile the SQL.
    this.__preparedStmtOfUpdateStickerImageAndSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is imageFileName, size, stickerId, and the binds in
        // updateStickerImageAndSize must follow it.
        final String _query = "UPDATE CMM_Sticker SET imageFileName=? , size =? WHERE stickerId = ?";
        return _query;
      }
    };
  }

  /**
   * All stickers go in under one transaction. If the second of three rows conflicts, the exception
   * skips setTransactionSuccessful, endTransaction rolls back the first row, and the Completable
   * emits the error with nothing saved.
   */
  public Completable insertStickers(final ArrayList<Sticker> stickers) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSticker.insert(stickers);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // The finally block closes the transaction even when the insert throws; without it the
          // database would be left inside an open transaction.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The row count from executeUpdateDelete is ignored, so an unknown stickerId updates nothing and
   * still completes normally.
   */
  public Completable updateStickerImageAndSize(final int stickerId, final String imageFileName,
      final long size) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStickerImageAndSize.acquire();
        if (imageFileName == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, imageFileName);
        }
        _stmt.bindLong(2, size);
        _stmt.bindLong(3, stickerId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement is released only after the transaction ends, which returns it to the
          // shared slot so the next call can reuse it.
          __preparedStmtOfUpdateStickerImageAndSize.release(_stmt);
        }
      }
    });
  }
}
