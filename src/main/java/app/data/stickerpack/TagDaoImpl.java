/*
 * Inserts tag rows into CMM_Tag through a Room insertion adapter built once in the constructor.
 * insertTags returns a Completable that inserts the whole list in a single transaction when
 * subscribed, so an error on any tag rolls back the tags already inserted by that call.
 */
package app.data.stickerpack;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dev.stickermaker.data.model.Tag;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TagDaoImpl implements TagDao {

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  public TagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // A tagId of 0 becomes NULL through nullif, letting the table assign the key.
        // stickerPackId is bound as given and links the tag to its pack.
        return "INSERT OR ABORT INTO `CMM_Tag` (`tagId`,`stickerPackId`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getTagId());
        stmt.bindLong(2, value.getStickerPackId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
  }

  /**
   * Nothing runs until subscribed. An empty list opens and commits an empty transaction and then
   * completes.
   */
  public Completable insertTags(final ArrayList<Tag> tags) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTag.insert(tags);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
