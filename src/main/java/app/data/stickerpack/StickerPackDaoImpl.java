/*
 * Reads and writes sticker pack rows in the CMM_StickerPack table, plus the child rows in
 * CMM_Sticker and CMM_Tag that share a stickerPackId, all through one RoomDatabase handle. The
 * constructor builds the reusable statements. Writes are Completables whose callable binds the
 * arguments, opens a transaction, runs the statement and then releases it. Reads either run on the
 * caller's thread or return a Single that runs its callable on each subscription. Reads that
 * return StickerPackAllSticker pass over the pack cursor twice: the first pass creates an empty
 * sticker list and tag list per distinct stickerPackId, loadStickers and loadTags fill them with
 * IN queries, and the second pass builds one result per pack row around those lists. Each
 * transaction ends with endTransaction in a finally, and setTransactionSuccessful is reached only
 * on the success path.
 */
package app.data.stickerpack;

import static androidx.room.util.CursorUtil.getColumnIndex;
import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.dev.stickermaker.data.model.EmojiConverter;
import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.data.model.Tag;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements StickerPackDao. All state is final and set once in the constructor, so every method
 * reuses the same database handle, adapters and shared statements for the object's whole life.
 */
public final class StickerPackDaoImpl implements StickerPackDao {
  /**
   * The one database this class works against. Every cursor, transaction and shared statement in
   * this class goes through it, and it is also passed to each adapter and statement so they
   * compile against the same connection pool.
   */
  public final RoomDatabase __db;

  /**
   * Inserts a whole StickerPack row. The statement uses INSERT OR ABORT, so in SQLite a row that
   * breaks a constraint makes this statement fail with an error instead of replacing the existing
   * row.
   */
  public final androidx.room.EntityInsertionAdapter<StickerPack> __insertionAdapterOfStickerPack;

  /**
   * Deletes one row by stickerPackId. deleteStickerPack acquires and releases its statement.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<StickerPack> __deletionAdapterOfStickerPack;

  /**
   * Shared statement that rewrites only trayImageFile for one stickerPackId. updateTrayImageFile
   * acquires it and gives it back in a finally.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateTrayImageFile;

  /**
   * Shared statement behind updatePackDetails. It sets four columns of a single row chosen by
   * stickerPackId.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDetails;

  /**
   * Shared statement that sets only isWhitelisted for the row matching a stickerPackId, taking the
   * flag as the first argument and the id as the second.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateWhiteList;

  /**
   * Shared statement keyed on identifier rather than stickerPackId. It therefore touches every row
   * with that identifier, whatever their languageId.
   */
  public final SharedSQLiteStatement __preparedStmtOfTotalDownloads;

  /**
   * Like the totalDownloads statement, this is keyed on identifier alone. A pack stored once per
   * language has all of its rows' dynamicLink changed together.
   */
  public final SharedSQLiteStatement __preparedStmtOfDynamicLink;

  /**
   * Only builds objects. Each adapter and statement hands its SQL over through createQuery, and
   * the database runs none of it here.
   */
  public StickerPackDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerPack = new androidx.room.EntityInsertionAdapter<StickerPack>(__db) {
      @Override
      public String createQuery() {
        // Twenty-seven columns and twenty-seven placeholders in matching order. The first one goes
        // through nullif(?, 0), so a stickerPackId of 0 is written as NULL while any other id, for
        // example 7, is written as given.
        return "INSERT OR ABORT INTO `CMM_StickerPack` (`stickerPackId`,`identifier`,`userId`,`displayName`,`photoURL`,`tag`,`publicPackage`,`languageId`,`filePathImage`,`isNew`,`name`,`publisher`,`trayImageFile`,`publisherEmail`,`publisherWebsite`,`privacyPolicyWebsite`,`licenseAgreementWebsite`,`imageDataVersion`,`avoidCache`,`iosAppStoreLink`,`totalSize`,`totalDownloads`,`androidPlayStoreLink`,`isWhitelisted`,`downloaded`,`firebaseKey`,`dynamicLink`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StickerPack value) {
        // Bind positions 1 to 27 follow the column list in createQuery one for one. Adding, moving
        // or removing a column means changing the SQL text and every index below together.
        stmt.bindLong(1, value.getStickerPackId());
        // Each nullable string gets an explicit bindNull branch, so a null field stores SQL NULL
        // in its column instead of failing the bind.
        if (value.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdentifier());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getPhotoURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhotoURL());
        }
        if (value.getTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTag());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers below turn
        // any non-zero value back into true.
        _tmp = value.isPublicPackage() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // languageId is bound straight through with no null branch, like the two numeric totals
        // further down.
        stmt.bindLong(8, value.getLanguageId());
        if (value.getFilePathImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilePathImage());
        }
        final int _tmp_1;
        _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPublisher());
        }
        if (value.getTrayImageFile() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrayImageFile());
        }
        if (value.getPublisherEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPublisherEmail());
        }
        if (value.getPublisherWebsite() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPublisherWebsite());
        }
        if (value.getPrivacyPolicyWebsite() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivacyPolicyWebsite());
        }
        if (value.getLicenseAgreementWebsite() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLicenseAgreementWebsite());
        }
        if (value.getImageDataVersion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageDataVersion());
        }
        final int _tmp_2;
        _tmp_2 = value.isAvoidCache() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        if (value.getIosAppStoreLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIosAppStoreLink());
        }
        // totalSize and totalDownloads are bound as longs. The readers later fetch totalSize with
        // getLong and totalDownloads with getInt.
        stmt.bindLong(21, value.getTotalSize());
        stmt.bindLong(22, value.getTotalDownloads());
        if (value.getAndroidPlayStoreLink() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAndroidPlayStoreLink());
        }
        final int _tmp_3;
        // isWhitelisted and downloaded use the same 1 or 0 encoding. The downloaded value is what
        // the downloaded == 0 and downloaded == 1 filters in the list queries compare against.
        _tmp_3 = value.isWhitelisted() ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        if (value.getFirebaseKey() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFirebaseKey());
        }
        if (value.getDynamicLink() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDynamicLink());
        }
      }
    };
    this.__deletionAdapterOfStickerPack = new androidx.room.EntityDeletionOrUpdateAdapter<StickerPack>(__db) {
      @Override
      public String createQuery() {
        // Matches on the key column only. If no row has that id, the delete affects nothing and
        // raises no error.
        return "DELETE FROM `CMM_StickerPack` WHERE `stickerPackId` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StickerPack value) {
        // Only the id is read from the pack. Every other field on the object has no effect on
        // which row is deleted.
        stmt.bindLong(1, value.getStickerPackId());
      }
    };
    // The update adapter is built but not kept in a field.
    new androidx.room.EntityDeletionOrUpdateAdapter<StickerPack>(__db) {
      @Override
      public String createQuery() {
        // Twenty-eight placeholders: the first twenty-seven set every column in the same order as
        // the insert, and the last one, in the WHERE clause, picks the row.
        return "UPDATE OR ABORT `CMM_StickerPack` SET `stickerPackId` = ?,`identifier` = ?,`userId` = ?,`displayName` = ?,`photoURL` = ?,`tag` = ?,`publicPackage` = ?,`languageId` = ?,`filePathImage` = ?,`isNew` = ?,`name` = ?,`publisher` = ?,`trayImageFile` = ?,`publisherEmail` = ?,`publisherWebsite` = ?,`privacyPolicyWebsite` = ?,`licenseAgreementWebsite` = ?,`imageDataVersion` = ?,`avoidCache` = ?,`iosAppStoreLink` = ?,`totalSize` = ?,`totalDownloads` = ?,`androidPlayStoreLink` = ?,`isWhitelisted` = ?,`downloaded` = ?,`firebaseKey` = ?,`dynamicLink` = ? WHERE `stickerPackId` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StickerPack value) {
        stmt.bindLong(1, value.getStickerPackId());
        if (value.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdentifier());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getPhotoURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhotoURL());
        }
        if (value.getTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTag());
        }
        final int _tmp;
        _tmp = value.isPublicPackage() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getLanguageId());
        if (value.getFilePathImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilePathImage());
        }
        final int _tmp_1;
        _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPublisher());
        }
        if (value.getTrayImageFile() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrayImageFile());
        }
        if (value.getPublisherEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPublisherEmail());
        }
        if (value.getPublisherWebsite() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPublisherWebsite());
        }
        if (value.getPrivacyPolicyWebsite() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivacyPolicyWebsite());
        }
        if (value.getLicenseAgreementWebsite() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLicenseAgreementWebsite());
        }
        if (value.getImageDataVersion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageDataVersion());
        }
        final int _tmp_2;
        _tmp_2 = value.isAvoidCache() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        if (value.getIosAppStoreLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIosAppStoreLink());
        }
        stmt.bindLong(21, value.getTotalSize());
        stmt.bindLong(22, value.getTotalDownloads());
        if (value.getAndroidPlayStoreLink() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAndroidPlayStoreLink());
        }
        final int _tmp_3;
        _tmp_3 = value.isWhitelisted() ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        if (value.getFirebaseKey() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFirebaseKey());
        }
        if (value.getDynamicLink() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDynamicLink());
        }
        // The id is bound a second time at position 28 for the WHERE clause. Position 1 only
        // overwrites the key column with its own value.
        stmt.bindLong(28, value.getStickerPackId());
      }
    };
    this.__preparedStmtOfUpdateTrayImageFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two arguments: the new trayImageFile at position 1 and the stickerPackId at position 2.
        final String _query = "Update CMM_StickerPack set trayImageFile=? where stickerPackId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is publicPackage, totalDownloads, dynamicLink, firebaseKey, then
        // stickerPackId. updatePackDetails binds by this order, not by its own parameter order.
        final String _query = "Update CMM_StickerPack set publicPackage=?, totalDownloads=?, dynamicLink=?   , firebaseKey =? where stickerPackId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWhiteList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag comes first and the key second. A call would bind 1 or 0 at position 1 and the
        // stickerPackId at position 2.
        final String _query = "UPDATE CMM_StickerPack SET isWhitelisted=? WHERE stickerPackId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTotalDownloads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With the same identifier stored under languageId 1 and languageId 2, a single execution
        // sets totalDownloads on both rows.
        final String _query = "Update CMM_StickerPack set totalDownloads=?  where identifier =?";
        return _query;
      }
    };
    this.__preparedStmtOfDynamicLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the totalDownloads statement: the value at position 1 and the identifier
        // at position 2. Every row sharing that identifier is changed.
        final String _query = "Update CMM_StickerPack set dynamicLink=?  where identifier =?";
        return _query;
      }
    };
    // The photo URL statement is built but not kept in a field.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update CMM_StickerPack set photoURL=? where stickerPackId =?";
        return _query;
      }
    };
  }

  /**
   * The delete lives inside call(), so it runs only when the Callable given to
   * Completable.fromCallable is invoked, not when this method returns.
   */
  @Override
  public io.reactivex.Completable deleteStickerPack(final StickerPack stickerPack) {
    // Each subscription runs call() again and deletes again. When no row matches,
    // executeUpdateDelete affects zero rows and the Completable still completes normally.
    return io.reactivex.Completable.fromCallable(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // beginTransaction() comes before the statement is taken, and endTransaction() sits in
        // the finally, so it runs on every exit from this block, thrown or not.
        // setTransactionSuccessful() is reached only when binding and execution both succeed.
        __db.beginTransaction();
        try {
          // The adapter's acquire and release manage the one statement it holds, so each acquire
          // below is paired with exactly one release on every path.
          final androidx.room.EntityDeletionOrUpdateAdapter<StickerPack> _adapter = __deletionAdapterOfStickerPack;
          final androidx.sqlite.db.SupportSQLiteStatement _stmt = _adapter.acquire();
          try {
            // Only getStickerPackId() is read. A null stickerPack throws here, and the catch
            // releases the statement before the error travels out through the Completable.
            _stmt.bindLong(1, stickerPack.getStickerPackId());
          } catch (Throwable _error) {
            // Passes the statement back through _adapter.release(_stmt) so a binding error does
            // not leave it held, then rethrows the original error unchanged.
            _adapter.release(_stmt);
            throw _error;
          }
          try {
            // The affected-row count is discarded, so callers cannot tell a delete that removed a
            // row from one that matched nothing.
            _stmt.executeUpdateDelete();
          } catch (Throwable _error) {
            _adapter.release(_stmt);
            throw _error;
          }
          // The release on the success path. The two catch blocks above handle the failure paths,
          // so the statement is given back exactly once on each path.
          _adapter.release(_stmt);
          // Reached only when nothing above threw, so on any failure path endTransaction() in the
          // finally is the only call made.
          __db.setTransactionSuccessful();
          // Completable.fromCallable ignores the returned value. Null here just marks the end of
          // the work.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.Completable updateTrayImageFile(final long stickerPackId, final String trayImageFile) {
    // Nothing runs until the Completable is subscribed. Each subscription sets trayImageFile again
    // on the row with the given stickerPackId.
    return io.reactivex.Completable.fromCallable(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // Arguments are bound before beginTransaction() and outside the try. A failure while
        // binding leaves the transaction unstarted, and the release in the finally never runs.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrayImageFile.acquire();
        int _argIndex = 1;
        // A null trayImageFile binds NULL, which clears the column rather than leaving the old
        // value in place.
        if (trayImageFile == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, trayImageFile);
        }
        _argIndex = 2;
        // The WHERE key. If no row has this id the update changes nothing and the Completable
        // still completes.
        _stmt.bindLong(_argIndex, stickerPackId);
        __db.beginTransaction();
        try {
          // setTransactionSuccessful() follows only a successful execution; endTransaction() and
          // the release run in the finally either way.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          // This release sits in the finally, so it runs when the update throws too.
          __preparedStmtOfUpdateTrayImageFile.release(_stmt);
        }
        // The value is ignored by Completable.fromCallable. Reaching this line means the
        // transaction was marked successful and ended.
        return null;
      }
    });
  }

  @Override
  public io.reactivex.Completable updatePackDetails(final boolean isPublic, final long packId, final String firebaseKey,
      final int totalDownload, final String dynamicLink) {
    // Each subscription rewrites four columns of one row. Because the method's parameter order
    // differs from the SQL's placeholder order, the binds below follow the SQL.
    return io.reactivex.Completable.fromCallable(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetails.acquire();
        // Worked binding for a call with isPublic true, packId 42, firebaseKey "k", totalDownload
        // 10 and dynamicLink null: position 1 gets 1, position 2 gets 10, position 3 gets NULL,
        // position 4 gets "k" and position 5 gets 42.
        int _argIndex = 1;
        final int _tmp;
        _tmp = isPublic ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, totalDownload);
        _argIndex = 3;
        // A null dynamicLink or firebaseKey stores NULL in that column. Nothing is skipped, so
        // passing null clears the existing value.
        if (dynamicLink == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dynamicLink);
        }
        _argIndex = 4;
        if (firebaseKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, firebaseKey);
        }
        _argIndex = 5;
        // The pack id goes last because it fills the WHERE clause. When no row matches, nothing is
        // updated and no error is raised.
        _stmt.bindLong(_argIndex, packId);
        // Same order as updateTrayImageFile: the binds come before beginTransaction(),
        // setTransactionSuccessful() runs only after the statement succeeds, and endTransaction()
        // and the release run in the finally.
        __db.beginTransaction();
        try {
          // The count of changed rows is not checked. A missing pack therefore looks the same to
          // the caller as a successful update.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDetails.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public boolean isPackExists(final String identifier, final int languageId) {
    // Selects whole rows but reads only the first column of the first row. Both the identifier and
    // the languageId must match.
    final String _sql = "SELECT * from CMM_StickerPack where identifier =? AND languageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null identifier binds NULL. In SQL, identifier = NULL is never true, so no row matches and
    // the method returns false.
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    // The query and the reading of the cursor both happen on the calling thread before the method
    // returns. There is no transaction around this single read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // With no matching row the result is false. Otherwise the first column is read as an int and
      // any non-zero value counts as true: 5 gives true, 0 gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every exit, including when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getDynamicLink(final String identifier, final int languageId) {
    // Returns the dynamicLink of the first row matching both identifier and languageId.
    final String _sql = "SELECT dynamicLink from CMM_StickerPack where identifier =? AND languageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null identifier binds NULL, matches no row, and so leads to the null return below.
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null comes back both when no row matches and when the matching row stores NULL, and
      // callers cannot tell these apart. With several matches, the SQL has no ORDER BY, so it does
      // not fix which row comes first.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as isPackExists: the cursor is closed and the statement released on every
      // exit.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<StickerPack>> observePacksByLanguage(final int languageId) {
    // Newest ids come first. Rows with stickerPackId 3, 7 and 5 are returned in the order 7, 5, 3.
    final String _sql = "Select * from CMM_StickerPack where languageId=? order by stickerPackId DESC ";
    // The statement is acquired and bound when this method is called, not when the Single is
    // subscribed. Every subscription reuses it with the same languageId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    // Each subscription runs call() afresh and emits the list. No matching rows gives an empty
    // list, not an error. A thrown exception is delivered as the Single's error.
    return RxRoom.createSingle(new Callable<List<StickerPack>>() {
      @Override
      public List<StickerPack> call() throws Exception {
        // beginTransaction() before reading and endTransaction() in the finally bracket each run
        // of call(); setTransactionSuccessful() is reached only after every row has been built.
        __db.beginTransaction();
        try {
          // Pack columns only. This read loads no stickers or tags, unlike the methods that return
          // StickerPackAllSticker.
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up once before the loop. If the cursor has no column by
            // one of these names, getColumnIndexOrThrow throws, and the transaction ends without
            // being marked successful.
            final int _cursorIndexOfStickerPackId = getColumnIndexOrThrow(_cursor, "stickerPackId");
            final int _cursorIndexOfIdentifier = getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhotoURL = getColumnIndexOrThrow(_cursor, "photoURL");
            final int _cursorIndexOfTag = getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfPublicPackage = getColumnIndexOrThrow(_cursor, "publicPackage");
            final int _cursorIndexOfLanguageId = getColumnIndexOrThrow(_cursor, "languageId");
            final int _cursorIndexOfFilePathImage = getColumnIndexOrThrow(_cursor, "filePathImage");
            final int _cursorIndexOfIsNew = getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPublisher = getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfTrayImageFile = getColumnIndexOrThrow(_cursor, "trayImageFile");
            final int _cursorIndexOfPublisherEmail = getColumnIndexOrThrow(_cursor, "publisherEmail");
            final int _cursorIndexOfPublisherWebsite = getColumnIndexOrThrow(_cursor, "publisherWebsite");
            final int _cursorIndexOfPrivacyPolicyWebsite = getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
            final int _cursorIndexOfLicenseAgreementWebsite = getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
            final int _cursorIndexOfImageDataVersion = getColumnIndexOrThrow(_cursor, "imageDataVersion");
            final int _cursorIndexOfAvoidCache = getColumnIndexOrThrow(_cursor, "avoidCache");
            final int _cursorIndexOfIosAppStoreLink = getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
            final int _cursorIndexOfTotalSize = getColumnIndexOrThrow(_cursor, "totalSize");
            final int _cursorIndexOfTotalDownloads = getColumnIndexOrThrow(_cursor, "totalDownloads");
            final int _cursorIndexOfAndroidPlayStoreLink = getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
            final int _cursorIndexOfIsWhitelisted = getColumnIndexOrThrow(_cursor, "isWhitelisted");
            final int _cursorIndexOfDownloaded = getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfFirebaseKey = getColumnIndexOrThrow(_cursor, "firebaseKey");
            final int _cursorIndexOfDynamicLink = getColumnIndexOrThrow(_cursor, "dynamicLink");
            // Capacity is sized from the row count. The list still grows if needed, and zero rows
            // give an empty list.
            final List<StickerPack> _result = new ArrayList<StickerPack>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits every row exactly
            // once in the query's stickerPackId DESC order.
            while(_cursor.moveToNext()) {
              final StickerPack _item;
              final long _tmpStickerPackId;
              // Each row becomes a new StickerPack through its no-argument constructor, and each
              // column is copied in with its setter.
              _tmpStickerPackId = _cursor.getLong(_cursorIndexOfStickerPackId);
              _item = new StickerPack();
              _item.setStickerPackId(_tmpStickerPackId);
              final String _tmpIdentifier;
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
              _item.setIdentifier(_tmpIdentifier);
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              _item.setUserId(_tmpUserId);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              _item.setDisplayName(_tmpDisplayName);
              final String _tmpPhotoURL;
              _tmpPhotoURL = _cursor.getString(_cursorIndexOfPhotoURL);
              _item.setPhotoURL(_tmpPhotoURL);
              final String _tmpTag;
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
              _item.setTag(_tmpTag);
              final boolean _tmpPublicPackage;
              final int _tmp;
              // Integer columns become booleans by comparing with zero: stored 1 gives true and
              // stored 0 gives false. isNew, avoidCache, isWhitelisted and downloaded are read the
              // same way.
              _tmp = _cursor.getInt(_cursorIndexOfPublicPackage);
              _tmpPublicPackage = _tmp != 0;
              _item.setPublicPackage(_tmpPublicPackage);
              final int _tmpLanguageId;
              _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
              _item.setLanguageId(_tmpLanguageId);
              final String _tmpFilePathImage;
              _tmpFilePathImage = _cursor.getString(_cursorIndexOfFilePathImage);
              _item.setFilePathImage(_tmpFilePathImage);
              final boolean _tmpIsNew;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_1 != 0;
              _item.setNew(_tmpIsNew);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpPublisher;
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
              _item.setPublisher(_tmpPublisher);
              final String _tmpTrayImageFile;
              _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
              _item.setTrayImageFile(_tmpTrayImageFile);
              final String _tmpPublisherEmail;
              _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
              _item.setPublisherEmail(_tmpPublisherEmail);
              final String _tmpPublisherWebsite;
              _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
              _item.setPublisherWebsite(_tmpPublisherWebsite);
              final String _tmpPrivacyPolicyWebsite;
              _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
              _item.setPrivacyPolicyWebsite(_tmpPrivacyPolicyWebsite);
              final String _tmpLicenseAgreementWebsite;
              _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
              _item.setLicenseAgreementWebsite(_tmpLicenseAgreementWebsite);
              final String _tmpImageDataVersion;
              _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
              _item.setImageDataVersion(_tmpImageDataVersion);
              final boolean _tmpAvoidCache;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfAvoidCache);
              _tmpAvoidCache = _tmp_2 != 0;
              _item.setAvoidCache(_tmpAvoidCache);
              final String _tmpIosAppStoreLink;
              _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
              _item.setIosAppStoreLink(_tmpIosAppStoreLink);
              final long _tmpTotalSize;
              // totalSize is read with getLong and totalDownloads with getInt, matching the types
              // the setters take.
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              _item.setTotalSize(_tmpTotalSize);
              final int _tmpTotalDownloads;
              _tmpTotalDownloads = _cursor.getInt(_cursorIndexOfTotalDownloads);
              _item.setTotalDownloads(_tmpTotalDownloads);
              final String _tmpAndroidPlayStoreLink;
              _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
              _item.setAndroidPlayStoreLink(_tmpAndroidPlayStoreLink);
              final boolean _tmpIsWhitelisted;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
              _tmpIsWhitelisted = _tmp_3 != 0;
              _item.setWhitelisted(_tmpIsWhitelisted);
              final boolean _tmpDownloaded;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
              _tmpDownloaded = _tmp_4 != 0;
              _item.setDownloaded(_tmpDownloaded);
              final String _tmpFirebaseKey;
              _tmpFirebaseKey = _cursor.getString(_cursorIndexOfFirebaseKey);
              _item.setFirebaseKey(_tmpFirebaseKey);
              final String _tmpDynamicLink;
              _tmpDynamicLink = _cursor.getString(_cursorIndexOfDynamicLink);
              _item.setDynamicLink(_tmpDynamicLink);
              _result.add(_item);
            }
            // Reached only after every row has been built. Any exception earlier skips it, and the
            // transaction just ends.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes in the inner finally before endTransaction runs in the outer one.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // finalize() runs at most once, if and when the garbage collector reclaims this Callable.
      // The statement's release() is therefore deferred until then rather than run after each
      // call().
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<StickerPackAllSticker> observePacksWithStickersByLanguage(
      final int languageId) {
    // Same filter and order as observePacksByLanguage. Unlike it, this runs on the calling thread,
    // loads each pack's stickers and tags as well, and returns the list directly.
    final String _sql = "Select * from CMM_StickerPack WHERE languageId=? order by stickerPackId DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The statement is bound before the transaction opens. A failure while binding therefore
    // leaves no transaction to end.
    _statement.bindLong(_argIndex, languageId);
    // assertNotSuspendingTransaction() and then beginTransaction() are called on this thread
    // before the query, and endTransaction() in the outer finally runs even if reading or loading
    // throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The third argument is true here, while the single-table reads pass false.
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfStickerPackId = getColumnIndexOrThrow(_cursor, "stickerPackId");
        final int _cursorIndexOfIdentifier = getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfPhotoURL = getColumnIndexOrThrow(_cursor, "photoURL");
        final int _cursorIndexOfTag = getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfPublicPackage = getColumnIndexOrThrow(_cursor, "publicPackage");
        final int _cursorIndexOfLanguageId = getColumnIndexOrThrow(_cursor, "languageId");
        final int _cursorIndexOfFilePathImage = getColumnIndexOrThrow(_cursor, "filePathImage");
        final int _cursorIndexOfIsNew = getColumnIndexOrThrow(_cursor, "isNew");
        final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfPublisher = getColumnIndexOrThrow(_cursor, "publisher");
        final int _cursorIndexOfTrayImageFile = getColumnIndexOrThrow(_cursor, "trayImageFile");
        final int _cursorIndexOfPublisherEmail = getColumnIndexOrThrow(_cursor, "publisherEmail");
        final int _cursorIndexOfPublisherWebsite = getColumnIndexOrThrow(_cursor, "publisherWebsite");
        final int _cursorIndexOfPrivacyPolicyWebsite = getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
        final int _cursorIndexOfLicenseAgreementWebsite = getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
        final int _cursorIndexOfImageDataVersion = getColumnIndexOrThrow(_cursor, "imageDataVersion");
        final int _cursorIndexOfAvoidCache = getColumnIndexOrThrow(_cursor, "avoidCache");
        final int _cursorIndexOfIosAppStoreLink = getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
        final int _cursorIndexOfTotalSize = getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfTotalDownloads = getColumnIndexOrThrow(_cursor, "totalDownloads");
        final int _cursorIndexOfAndroidPlayStoreLink = getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
        final int _cursorIndexOfIsWhitelisted = getColumnIndexOrThrow(_cursor, "isWhitelisted");
        final int _cursorIndexOfDownloaded = getColumnIndexOrThrow(_cursor, "downloaded");
        final int _cursorIndexOfFirebaseKey = getColumnIndexOrThrow(_cursor, "firebaseKey");
        final int _cursorIndexOfDynamicLink = getColumnIndexOrThrow(_cursor, "dynamicLink");
        // Two maps keyed by stickerPackId start with capacity 10 and grow as needed. The lists
        // they hold are the same objects that later end up in the results.
        final androidx.collection.LongSparseArray<ArrayList<Sticker>> _collectionStickers = new androidx.collection.LongSparseArray<ArrayList<Sticker>>(10);
        final androidx.collection.LongSparseArray<ArrayList<Tag>> _collectionTags = new androidx.collection.LongSparseArray<ArrayList<Tag>>(10);
        // First pass: one empty list per distinct non-null stickerPackId. Rows with ids 7 and 5
        // give two keys in each map. A row with a NULL id adds nothing, and a repeated id reuses
        // the list it already has.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfStickerPackId);
            ArrayList<Sticker> _tmpStickersCollection = _collectionStickers.get(_tmpKey);
            if (_tmpStickersCollection == null) {
              _tmpStickersCollection = new ArrayList<Sticker>();
              _collectionStickers.put(_tmpKey, _tmpStickersCollection);
            }
          }
          // The same check and lookup for tags, so both maps always end up with the same set of
          // keys.
          if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfStickerPackId);
            ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_tmpKey_1);
            if (_tmpTagsCollection == null) {
              _tmpTagsCollection = new ArrayList<Tag>();
              _collectionTags.put(_tmpKey_1, _tmpTagsCollection);
            }
          }
        }
        // Rewinds to before the first row. Without this, the second moveToNext loop would start
        // past the last row and return an empty list even though packs matched.
        _cursor.moveToPosition(-1);
        // The loaders append to the lists they look up in these maps by stickerPackId, and the
        // second pass looks the lists up again by the same keys. Both loaders run before
        // setTransactionSuccessful() and while the cursor is still open.
        loadStickers(_collectionStickers);
        loadTags(_collectionTags);
        // Capacity comes from the same cursor's row count, so the result has one entry per pack
        // row, including any row whose pack turns out null below.
        final List<StickerPackAllSticker> _result = new ArrayList<StickerPackAllSticker>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final StickerPackAllSticker _item;
          final StickerPack _tmpStickerPack;
          // The pack is left null only when all 27 columns are NULL. A row with even one non-null
          // value, such as a name with every other column NULL, still builds a StickerPack.
          if (! (_cursor.isNull(_cursorIndexOfStickerPackId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfPhotoURL) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfPublicPackage) && _cursor.isNull(_cursorIndexOfLanguageId) && _cursor.isNull(_cursorIndexOfFilePathImage) && _cursor.isNull(_cursorIndexOfIsNew) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublisher) && _cursor.isNull(_cursorIndexOfTrayImageFile) && _cursor.isNull(_cursorIndexOfPublisherEmail) && _cursor.isNull(_cursorIndexOfPublisherWebsite) && _cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite) && _cursor.isNull(_cursorIndexOfLicenseAgreementWebsite) && _cursor.isNull(_cursorIndexOfImageDataVersion) && _cursor.isNull(_cursorIndexOfAvoidCache) && _cursor.isNull(_cursorIndexOfIosAppStoreLink) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfTotalDownloads) && _cursor.isNull(_cursorIndexOfAndroidPlayStoreLink) && _cursor.isNull(_cursorIndexOfIsWhitelisted) && _cursor.isNull(_cursorIndexOfDownloaded) && _cursor.isNull(_cursorIndexOfFirebaseKey) && _cursor.isNull(_cursorIndexOfDynamicLink))) {
            _tmpStickerPack = new StickerPack();
            final long _tmpStickerPackId;
            // The id is read with getLong with no null check. This branch runs whenever any column
            // is non-null, so it can be reached while the id is NULL.
            _tmpStickerPackId = _cursor.getLong(_cursorIndexOfStickerPackId);
            _tmpStickerPack.setStickerPackId(_tmpStickerPackId);
            final String _tmpIdentifier;
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            _tmpStickerPack.setIdentifier(_tmpIdentifier);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _tmpStickerPack.setUserId(_tmpUserId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _tmpStickerPack.setDisplayName(_tmpDisplayName);
            final String _tmpPhotoURL;
            _tmpPhotoURL = _cursor.getString(_cursorIndexOfPhotoURL);
            _tmpStickerPack.setPhotoURL(_tmpPhotoURL);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _tmpStickerPack.setTag(_tmpTag);
            final boolean _tmpPublicPackage;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPublicPackage);
            _tmpPublicPackage = _tmp != 0;
            _tmpStickerPack.setPublicPackage(_tmpPublicPackage);
            final int _tmpLanguageId;
            _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            _tmpStickerPack.setLanguageId(_tmpLanguageId);
            final String _tmpFilePathImage;
            _tmpFilePathImage = _cursor.getString(_cursorIndexOfFilePathImage);
            _tmpStickerPack.setFilePathImage(_tmpFilePathImage);
            final boolean _tmpIsNew;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_1 != 0;
            _tmpStickerPack.setNew(_tmpIsNew);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpStickerPack.setName(_tmpName);
            final String _tmpPublisher;
            _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            _tmpStickerPack.setPublisher(_tmpPublisher);
            final String _tmpTrayImageFile;
            _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
            _tmpStickerPack.setTrayImageFile(_tmpTrayImageFile);
            final String _tmpPublisherEmail;
            _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
            _tmpStickerPack.setPublisherEmail(_tmpPublisherEmail);
            final String _tmpPublisherWebsite;
            _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
            _tmpStickerPack.setPublisherWebsite(_tmpPublisherWebsite);
            final String _tmpPrivacyPolicyWebsite;
            _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
            _tmpStickerPack.setPrivacyPolicyWebsite(_tmpPrivacyPolicyWebsite);
            final String _tmpLicenseAgreementWebsite;
            _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
            _tmpStickerPack.setLicenseAgreementWebsite(_tmpLicenseAgreementWebsite);
            final String _tmpImageDataVersion;
            _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
            _tmpStickerPack.setImageDataVersion(_tmpImageDataVersion);
            final boolean _tmpAvoidCache;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAvoidCache);
            _tmpAvoidCache = _tmp_2 != 0;
            _tmpStickerPack.setAvoidCache(_tmpAvoidCache);
            final String _tmpIosAppStoreLink;
            _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
            _tmpStickerPack.setIosAppStoreLink(_tmpIosAppStoreLink);
            final long _tmpTotalSize;
            _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            _tmpStickerPack.setTotalSize(_tmpTotalSize);
            final int _tmpTotalDownloads;
            _tmpTotalDownloads = _cursor.getInt(_cursorIndexOfTotalDownloads);
            _tmpStickerPack.setTotalDownloads(_tmpTotalDownloads);
            final String _tmpAndroidPlayStoreLink;
            _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
            _tmpStickerPack.setAndroidPlayStoreLink(_tmpAndroidPlayStoreLink);
            final boolean _tmpIsWhitelisted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
            _tmpIsWhitelisted = _tmp_3 != 0;
            _tmpStickerPack.setWhitelisted(_tmpIsWhitelisted);
            final boolean _tmpDownloaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
            _tmpDownloaded = _tmp_4 != 0;
            _tmpStickerPack.setDownloaded(_tmpDownloaded);
            final String _tmpFirebaseKey;
            _tmpFirebaseKey = _cursor.getString(_cursorIndexOfFirebaseKey);
            _tmpStickerPack.setFirebaseKey(_tmpFirebaseKey);
            final String _tmpDynamicLink;
            _tmpDynamicLink = _cursor.getString(_cursorIndexOfDynamicLink);
            _tmpStickerPack.setDynamicLink(_tmpDynamicLink);
          }  else  {
            _tmpStickerPack = null;
          }
          // A NULL id or a key with no list falls back to a new empty list, so stickers and tags
          // are never null on a result, even when the pack itself is null.
          ArrayList<Sticker> _tmpStickersCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfStickerPackId);
            _tmpStickersCollection_1 = _collectionStickers.get(_tmpKey_2);
          }
          // This fallback list is not stored in the map. Only lists created in the first pass
          // receive rows from loadStickers.
          if (_tmpStickersCollection_1 == null) {
            _tmpStickersCollection_1 = new ArrayList<Sticker>();
          }
          ArrayList<Tag> _tmpTagsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfStickerPackId);
            _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_3);
          }
          if (_tmpTagsCollection_1 == null) {
            _tmpTagsCollection_1 = new ArrayList<Tag>();
          }
          // The item keeps the lists from the maps themselves. Two result rows with the same
          // stickerPackId therefore share one list object.
          _item = new StickerPackAllSticker();
          _item.stickerPack = _tmpStickerPack;
          _item.stickers = _tmpStickersCollection_1;
          _item.tags = _tmpTagsCollection_1;
          _result.add(_item);
        }
        // Reached only after every row and both loaders have succeeded. Any throw skips it and
        // leaves only endTransaction() in the finally.
        __db.setTransactionSuccessful();
        // Returned after the transaction has been marked successful. The cursor and the statement
        // are closed and released by the finally blocks as the method exits.
        return _result;
      } finally {
        _cursor.close();
        // Here the statement is released as soon as the cursor closes, because no later call
        // reuses it.
        _statement.release();
      }
    } finally {
      // Runs last, after the cursor is closed and the statement released, on both the success and
      // the failure paths.
      __db.endTransaction();
    }
  }

  /**
   * Matches on both stickerPackId and languageId, and only the first returned row is turned into a
   * result.
   */
  @Override
  public Single<StickerPackAllSticker> observePackWithStickers(final long stickerPackId,
      final int languageId) {
    final String _sql = "SELECT * from CMM_StickerPack where stickerPackId =? AND languageId=?";
    // Bound once when the method is called. Each subscription reads the same id and language.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stickerPackId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    // Each subscription runs call() again. A found pack is emitted as the Single's value, and no
    // row leads to the EmptyResultSetException below, delivered as an error.
    return RxRoom.createSingle(new Callable<StickerPackAllSticker>() {
      @Override
      public StickerPackAllSticker call() throws Exception {
        // The pack query and both loaders share this one transaction, so the stickers and tags
        // come from the same state as the pack row.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfStickerPackId = getColumnIndexOrThrow(_cursor, "stickerPackId");
            final int _cursorIndexOfIdentifier = getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhotoURL = getColumnIndexOrThrow(_cursor, "photoURL");
            final int _cursorIndexOfTag = getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfPublicPackage = getColumnIndexOrThrow(_cursor, "publicPackage");
            final int _cursorIndexOfLanguageId = getColumnIndexOrThrow(_cursor, "languageId");
            final int _cursorIndexOfFilePathImage = getColumnIndexOrThrow(_cursor, "filePathImage");
            final int _cursorIndexOfIsNew = getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPublisher = getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfTrayImageFile = getColumnIndexOrThrow(_cursor, "trayImageFile");
            final int _cursorIndexOfPublisherEmail = getColumnIndexOrThrow(_cursor, "publisherEmail");
            final int _cursorIndexOfPublisherWebsite = getColumnIndexOrThrow(_cursor, "publisherWebsite");
            final int _cursorIndexOfPrivacyPolicyWebsite = getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
            final int _cursorIndexOfLicenseAgreementWebsite = getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
            final int _cursorIndexOfImageDataVersion = getColumnIndexOrThrow(_cursor, "imageDataVersion");
            final int _cursorIndexOfAvoidCache = getColumnIndexOrThrow(_cursor, "avoidCache");
            final int _cursorIndexOfIosAppStoreLink = getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
            final int _cursorIndexOfTotalSize = getColumnIndexOrThrow(_cursor, "totalSize");
            final int _cursorIndexOfTotalDownloads = getColumnIndexOrThrow(_cursor, "totalDownloads");
            final int _cursorIndexOfAndroidPlayStoreLink = getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
            final int _cursorIndexOfIsWhitelisted = getColumnIndexOrThrow(_cursor, "isWhitelisted");
            final int _cursorIndexOfDownloaded = getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfFirebaseKey = getColumnIndexOrThrow(_cursor, "firebaseKey");
            final int _cursorIndexOfDynamicLink = getColumnIndexOrThrow(_cursor, "dynamicLink");
            final androidx.collection.LongSparseArray<ArrayList<Sticker>> _collectionStickers = new androidx.collection.LongSparseArray<ArrayList<Sticker>>(10);
            final androidx.collection.LongSparseArray<ArrayList<Tag>> _collectionTags = new androidx.collection.LongSparseArray<ArrayList<Tag>>(10);
            // The key pass walks every returned row. With a match on stickerPackId there is
            // normally at most one row, giving one key in each map.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfStickerPackId);
                ArrayList<Sticker> _tmpStickersCollection = _collectionStickers.get(_tmpKey);
                if (_tmpStickersCollection == null) {
                  _tmpStickersCollection = new ArrayList<Sticker>();
                  _collectionStickers.put(_tmpKey, _tmpStickersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfStickerPackId);
                ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_tmpKey_1);
                if (_tmpTagsCollection == null) {
                  _tmpTagsCollection = new ArrayList<Tag>();
                  _collectionTags.put(_tmpKey_1, _tmpTagsCollection);
                }
              }
            }
            // Rewinds like the list readers. moveToFirst below repositions the cursor on its own
            // anyway.
            _cursor.moveToPosition(-1);
            // The loaders fill lists for every key found in the first pass, even though only the
            // first row is turned into a result.
            loadStickers(_collectionStickers);
            loadTags(_collectionTags);
            final StickerPackAllSticker _result;
            // Only the first row is used. A cursor with no rows leaves _result null, which leads
            // to the exception below rather than a null emission.
            if(_cursor.moveToFirst()) {
              final StickerPack _tmpStickerPack;
              // The same all-columns-NULL test as the list readers. Only a row that is NULL in
              // every column leaves stickerPack null inside an otherwise non-null result.
              if (! (_cursor.isNull(_cursorIndexOfStickerPackId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfPhotoURL) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfPublicPackage) && _cursor.isNull(_cursorIndexOfLanguageId) && _cursor.isNull(_cursorIndexOfFilePathImage) && _cursor.isNull(_cursorIndexOfIsNew) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublisher) && _cursor.isNull(_cursorIndexOfTrayImageFile) && _cursor.isNull(_cursorIndexOfPublisherEmail) && _cursor.isNull(_cursorIndexOfPublisherWebsite) && _cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite) && _cursor.isNull(_cursorIndexOfLicenseAgreementWebsite) && _cursor.isNull(_cursorIndexOfImageDataVersion) && _cursor.isNull(_cursorIndexOfAvoidCache) && _cursor.isNull(_cursorIndexOfIosAppStoreLink) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfTotalDownloads) && _cursor.isNull(_cursorIndexOfAndroidPlayStoreLink) && _cursor.isNull(_cursorIndexOfIsWhitelisted) && _cursor.isNull(_cursorIndexOfDownloaded) && _cursor.isNull(_cursorIndexOfFirebaseKey) && _cursor.isNull(_cursorIndexOfDynamicLink))) {
                _tmpStickerPack = new StickerPack();
                final long _tmpStickerPackId;
                _tmpStickerPackId = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpStickerPack.setStickerPackId(_tmpStickerPackId);
                final String _tmpIdentifier;
                _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                _tmpStickerPack.setIdentifier(_tmpIdentifier);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpStickerPack.setUserId(_tmpUserId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _tmpStickerPack.setDisplayName(_tmpDisplayName);
                final String _tmpPhotoURL;
                _tmpPhotoURL = _cursor.getString(_cursorIndexOfPhotoURL);
                _tmpStickerPack.setPhotoURL(_tmpPhotoURL);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                _tmpStickerPack.setTag(_tmpTag);
                final boolean _tmpPublicPackage;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPublicPackage);
                _tmpPublicPackage = _tmp != 0;
                _tmpStickerPack.setPublicPackage(_tmpPublicPackage);
                final int _tmpLanguageId;
                _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
                _tmpStickerPack.setLanguageId(_tmpLanguageId);
                final String _tmpFilePathImage;
                _tmpFilePathImage = _cursor.getString(_cursorIndexOfFilePathImage);
                _tmpStickerPack.setFilePathImage(_tmpFilePathImage);
                final boolean _tmpIsNew;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
                _tmpIsNew = _tmp_1 != 0;
                _tmpStickerPack.setNew(_tmpIsNew);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpStickerPack.setName(_tmpName);
                final String _tmpPublisher;
                _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                _tmpStickerPack.setPublisher(_tmpPublisher);
                final String _tmpTrayImageFile;
                _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
                _tmpStickerPack.setTrayImageFile(_tmpTrayImageFile);
                final String _tmpPublisherEmail;
                _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
                _tmpStickerPack.setPublisherEmail(_tmpPublisherEmail);
                final String _tmpPublisherWebsite;
                _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
                _tmpStickerPack.setPublisherWebsite(_tmpPublisherWebsite);
                final String _tmpPrivacyPolicyWebsite;
                _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
                _tmpStickerPack.setPrivacyPolicyWebsite(_tmpPrivacyPolicyWebsite);
                final String _tmpLicenseAgreementWebsite;
                _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
                _tmpStickerPack.setLicenseAgreementWebsite(_tmpLicenseAgreementWebsite);
                final String _tmpImageDataVersion;
                _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
                _tmpStickerPack.setImageDataVersion(_tmpImageDataVersion);
                final boolean _tmpAvoidCache;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAvoidCache);
                _tmpAvoidCache = _tmp_2 != 0;
                _tmpStickerPack.setAvoidCache(_tmpAvoidCache);
                final String _tmpIosAppStoreLink;
                _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
                _tmpStickerPack.setIosAppStoreLink(_tmpIosAppStoreLink);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _tmpStickerPack.setTotalSize(_tmpTotalSize);
                final int _tmpTotalDownloads;
                _tmpTotalDownloads = _cursor.getInt(_cursorIndexOfTotalDownloads);
                _tmpStickerPack.setTotalDownloads(_tmpTotalDownloads);
                final String _tmpAndroidPlayStoreLink;
                _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
                _tmpStickerPack.setAndroidPlayStoreLink(_tmpAndroidPlayStoreLink);
                final boolean _tmpIsWhitelisted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
                _tmpIsWhitelisted = _tmp_3 != 0;
                _tmpStickerPack.setWhitelisted(_tmpIsWhitelisted);
                final boolean _tmpDownloaded;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_4 != 0;
                _tmpStickerPack.setDownloaded(_tmpDownloaded);
                final String _tmpFirebaseKey;
                _tmpFirebaseKey = _cursor.getString(_cursorIndexOfFirebaseKey);
                _tmpStickerPack.setFirebaseKey(_tmpFirebaseKey);
                final String _tmpDynamicLink;
                _tmpDynamicLink = _cursor.getString(_cursorIndexOfDynamicLink);
                _tmpStickerPack.setDynamicLink(_tmpDynamicLink);
              }  else  {
                _tmpStickerPack = null;
              }
              // The same lookup as the list readers. A NULL id or a missing key gives fresh empty
              // lists, so the emitted result never carries null stickers or tags.
              ArrayList<Sticker> _tmpStickersCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpStickersCollection_1 = _collectionStickers.get(_tmpKey_2);
              }
              if (_tmpStickersCollection_1 == null) {
                _tmpStickersCollection_1 = new ArrayList<Sticker>();
              }
              ArrayList<Tag> _tmpTagsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_3);
              }
              if (_tmpTagsCollection_1 == null) {
                _tmpTagsCollection_1 = new ArrayList<Tag>();
              }
              _result = new StickerPackAllSticker();
              _result.stickerPack = _tmpStickerPack;
              _result.stickers = _tmpStickersCollection_1;
              _result.tags = _tmpTagsCollection_1;
            } else {
              _result = null;
            }
            // An empty result is never returned as null. call() throws EmptyResultSetException
            // with a message built from the statement's SQL. setTransactionSuccessful() is then
            // skipped, and the endTransaction() in the finally runs without it.
            if(_result != null) {
              __db.setTransactionSuccessful();
              return _result;
            } else {
              throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<StickerPackAllSticker>> observeNotDownloadedPacks(final int languageId) {
    // downloaded == 0 keeps rows stored with 0. A NULL downloaded does not compare equal to 0 in
    // SQL, so such rows are left out, as are rows with 1.
    final String _sql = "Select * from CMM_StickerPack Where downloaded == 0 AND languageId=?  order by stickerPackId DESC ";
    // Bound once when the method is called and reused by every subscription, like the other Single
    // readers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    // Builds the same StickerPackAllSticker list as observePacksWithStickersByLanguage, but inside
    // a Single. No matching rows emits an empty list.
    return RxRoom.createSingle(new Callable<List<StickerPackAllSticker>>() {
      @Override
      public List<StickerPackAllSticker> call() throws Exception {
        __db.beginTransaction();
        try {
          // Opened inside the transaction begun above, and it stays open through both loader
          // calls.
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfStickerPackId = getColumnIndexOrThrow(_cursor, "stickerPackId");
            final int _cursorIndexOfIdentifier = getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhotoURL = getColumnIndexOrThrow(_cursor, "photoURL");
            final int _cursorIndexOfTag = getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfPublicPackage = getColumnIndexOrThrow(_cursor, "publicPackage");
            final int _cursorIndexOfLanguageId = getColumnIndexOrThrow(_cursor, "languageId");
            final int _cursorIndexOfFilePathImage = getColumnIndexOrThrow(_cursor, "filePathImage");
            final int _cursorIndexOfIsNew = getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPublisher = getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfTrayImageFile = getColumnIndexOrThrow(_cursor, "trayImageFile");
            final int _cursorIndexOfPublisherEmail = getColumnIndexOrThrow(_cursor, "publisherEmail");
            final int _cursorIndexOfPublisherWebsite = getColumnIndexOrThrow(_cursor, "publisherWebsite");
            final int _cursorIndexOfPrivacyPolicyWebsite = getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
            final int _cursorIndexOfLicenseAgreementWebsite = getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
            final int _cursorIndexOfImageDataVersion = getColumnIndexOrThrow(_cursor, "imageDataVersion");
            final int _cursorIndexOfAvoidCache = getColumnIndexOrThrow(_cursor, "avoidCache");
            final int _cursorIndexOfIosAppStoreLink = getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
            final int _cursorIndexOfTotalSize = getColumnIndexOrThrow(_cursor, "totalSize");
            final int _cursorIndexOfTotalDownloads = getColumnIndexOrThrow(_cursor, "totalDownloads");
            final int _cursorIndexOfAndroidPlayStoreLink = getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
            final int _cursorIndexOfIsWhitelisted = getColumnIndexOrThrow(_cursor, "isWhitelisted");
            final int _cursorIndexOfDownloaded = getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfFirebaseKey = getColumnIndexOrThrow(_cursor, "firebaseKey");
            final int _cursorIndexOfDynamicLink = getColumnIndexOrThrow(_cursor, "dynamicLink");
            final androidx.collection.LongSparseArray<ArrayList<Sticker>> _collectionStickers = new androidx.collection.LongSparseArray<ArrayList<Sticker>>(10);
            final androidx.collection.LongSparseArray<ArrayList<Tag>> _collectionTags = new androidx.collection.LongSparseArray<ArrayList<Tag>>(10);
            // First pass: collects one sticker list and one tag list per distinct non-null
            // stickerPackId among the not-downloaded rows.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfStickerPackId);
                ArrayList<Sticker> _tmpStickersCollection = _collectionStickers.get(_tmpKey);
                if (_tmpStickersCollection == null) {
                  _tmpStickersCollection = new ArrayList<Sticker>();
                  _collectionStickers.put(_tmpKey, _tmpStickersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfStickerPackId);
                ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_tmpKey_1);
                if (_tmpTagsCollection == null) {
                  _tmpTagsCollection = new ArrayList<Tag>();
                  _collectionTags.put(_tmpKey_1, _tmpTagsCollection);
                }
              }
            }
            // The rewind before the second pass. Without it the result list would come out empty.
            _cursor.moveToPosition(-1);
            // Each loader appends child rows to the lists stored under those keys, before the
            // second pass reads them back.
            loadStickers(_collectionStickers);
            loadTags(_collectionTags);
            final List<StickerPackAllSticker> _result = new ArrayList<StickerPackAllSticker>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final StickerPackAllSticker _item;
              final StickerPack _tmpStickerPack;
              // A pack is built unless every column in the row is NULL.
              if (! (_cursor.isNull(_cursorIndexOfStickerPackId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfPhotoURL) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfPublicPackage) && _cursor.isNull(_cursorIndexOfLanguageId) && _cursor.isNull(_cursorIndexOfFilePathImage) && _cursor.isNull(_cursorIndexOfIsNew) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublisher) && _cursor.isNull(_cursorIndexOfTrayImageFile) && _cursor.isNull(_cursorIndexOfPublisherEmail) && _cursor.isNull(_cursorIndexOfPublisherWebsite) && _cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite) && _cursor.isNull(_cursorIndexOfLicenseAgreementWebsite) && _cursor.isNull(_cursorIndexOfImageDataVersion) && _cursor.isNull(_cursorIndexOfAvoidCache) && _cursor.isNull(_cursorIndexOfIosAppStoreLink) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfTotalDownloads) && _cursor.isNull(_cursorIndexOfAndroidPlayStoreLink) && _cursor.isNull(_cursorIndexOfIsWhitelisted) && _cursor.isNull(_cursorIndexOfDownloaded) && _cursor.isNull(_cursorIndexOfFirebaseKey) && _cursor.isNull(_cursorIndexOfDynamicLink))) {
                _tmpStickerPack = new StickerPack();
                final long _tmpStickerPackId;
                _tmpStickerPackId = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpStickerPack.setStickerPackId(_tmpStickerPackId);
                final String _tmpIdentifier;
                _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                _tmpStickerPack.setIdentifier(_tmpIdentifier);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpStickerPack.setUserId(_tmpUserId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _tmpStickerPack.setDisplayName(_tmpDisplayName);
                final String _tmpPhotoURL;
                _tmpPhotoURL = _cursor.getString(_cursorIndexOfPhotoURL);
                _tmpStickerPack.setPhotoURL(_tmpPhotoURL);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                _tmpStickerPack.setTag(_tmpTag);
                final boolean _tmpPublicPackage;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPublicPackage);
                _tmpPublicPackage = _tmp != 0;
                _tmpStickerPack.setPublicPackage(_tmpPublicPackage);
                final int _tmpLanguageId;
                _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
                _tmpStickerPack.setLanguageId(_tmpLanguageId);
                final String _tmpFilePathImage;
                _tmpFilePathImage = _cursor.getString(_cursorIndexOfFilePathImage);
                _tmpStickerPack.setFilePathImage(_tmpFilePathImage);
                final boolean _tmpIsNew;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
                _tmpIsNew = _tmp_1 != 0;
                _tmpStickerPack.setNew(_tmpIsNew);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpStickerPack.setName(_tmpName);
                final String _tmpPublisher;
                _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                _tmpStickerPack.setPublisher(_tmpPublisher);
                final String _tmpTrayImageFile;
                _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
                _tmpStickerPack.setTrayImageFile(_tmpTrayImageFile);
                final String _tmpPublisherEmail;
                _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
                _tmpStickerPack.setPublisherEmail(_tmpPublisherEmail);
                final String _tmpPublisherWebsite;
                _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
                _tmpStickerPack.setPublisherWebsite(_tmpPublisherWebsite);
                final String _tmpPrivacyPolicyWebsite;
                _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
                _tmpStickerPack.setPrivacyPolicyWebsite(_tmpPrivacyPolicyWebsite);
                final String _tmpLicenseAgreementWebsite;
                _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
                _tmpStickerPack.setLicenseAgreementWebsite(_tmpLicenseAgreementWebsite);
                final String _tmpImageDataVersion;
                _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
                _tmpStickerPack.setImageDataVersion(_tmpImageDataVersion);
                final boolean _tmpAvoidCache;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAvoidCache);
                _tmpAvoidCache = _tmp_2 != 0;
                _tmpStickerPack.setAvoidCache(_tmpAvoidCache);
                final String _tmpIosAppStoreLink;
                _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
                _tmpStickerPack.setIosAppStoreLink(_tmpIosAppStoreLink);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _tmpStickerPack.setTotalSize(_tmpTotalSize);
                final int _tmpTotalDownloads;
                _tmpTotalDownloads = _cursor.getInt(_cursorIndexOfTotalDownloads);
                _tmpStickerPack.setTotalDownloads(_tmpTotalDownloads);
                final String _tmpAndroidPlayStoreLink;
                _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
                _tmpStickerPack.setAndroidPlayStoreLink(_tmpAndroidPlayStoreLink);
                final boolean _tmpIsWhitelisted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
                _tmpIsWhitelisted = _tmp_3 != 0;
                _tmpStickerPack.setWhitelisted(_tmpIsWhitelisted);
                final boolean _tmpDownloaded;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_4 != 0;
                _tmpStickerPack.setDownloaded(_tmpDownloaded);
                final String _tmpFirebaseKey;
                _tmpFirebaseKey = _cursor.getString(_cursorIndexOfFirebaseKey);
                _tmpStickerPack.setFirebaseKey(_tmpFirebaseKey);
                final String _tmpDynamicLink;
                _tmpDynamicLink = _cursor.getString(_cursorIndexOfDynamicLink);
                _tmpStickerPack.setDynamicLink(_tmpDynamicLink);
              }  else  {
                _tmpStickerPack = null;
              }
              // Falls back to an empty list when the id is NULL or has no entry, so the emitted
              // items always carry non-null stickers and tags.
              ArrayList<Sticker> _tmpStickersCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpStickersCollection_1 = _collectionStickers.get(_tmpKey_2);
              }
              if (_tmpStickersCollection_1 == null) {
                _tmpStickersCollection_1 = new ArrayList<Sticker>();
              }
              ArrayList<Tag> _tmpTagsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_3);
              }
              if (_tmpTagsCollection_1 == null) {
                _tmpTagsCollection_1 = new ArrayList<Tag>();
              }
              _item = new StickerPackAllSticker();
              _item.stickerPack = _tmpStickerPack;
              _item.stickers = _tmpStickersCollection_1;
              _item.tags = _tmpTagsCollection_1;
              _result.add(_item);
            }
            // Marked successful only after the last row. Any exception skips this line and the
            // Single errors instead.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<StickerPackAllSticker>> observeDownloadedPacks(final int languageId) {
    // Matches only rows stored with exactly 1. The insert and update adapters write only 0 or 1,
    // but a stored 2 would still read back as true in Java and yet be missed by this filter.
    final String _sql = "Select * from CMM_StickerPack Where downloaded == 1 AND languageId=? order by stickerPackId DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    // Same structure as observeNotDownloadedPacks, with only the downloaded filter reversed.
    return RxRoom.createSingle(new Callable<List<StickerPackAllSticker>>() {
      @Override
      public List<StickerPackAllSticker> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfStickerPackId = getColumnIndexOrThrow(_cursor, "stickerPackId");
            final int _cursorIndexOfIdentifier = getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDisplayName = getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhotoURL = getColumnIndexOrThrow(_cursor, "photoURL");
            final int _cursorIndexOfTag = getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfPublicPackage = getColumnIndexOrThrow(_cursor, "publicPackage");
            final int _cursorIndexOfLanguageId = getColumnIndexOrThrow(_cursor, "languageId");
            final int _cursorIndexOfFilePathImage = getColumnIndexOrThrow(_cursor, "filePathImage");
            final int _cursorIndexOfIsNew = getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPublisher = getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfTrayImageFile = getColumnIndexOrThrow(_cursor, "trayImageFile");
            final int _cursorIndexOfPublisherEmail = getColumnIndexOrThrow(_cursor, "publisherEmail");
            final int _cursorIndexOfPublisherWebsite = getColumnIndexOrThrow(_cursor, "publisherWebsite");
            final int _cursorIndexOfPrivacyPolicyWebsite = getColumnIndexOrThrow(_cursor, "privacyPolicyWebsite");
            final int _cursorIndexOfLicenseAgreementWebsite = getColumnIndexOrThrow(_cursor, "licenseAgreementWebsite");
            final int _cursorIndexOfImageDataVersion = getColumnIndexOrThrow(_cursor, "imageDataVersion");
            final int _cursorIndexOfAvoidCache = getColumnIndexOrThrow(_cursor, "avoidCache");
            final int _cursorIndexOfIosAppStoreLink = getColumnIndexOrThrow(_cursor, "iosAppStoreLink");
            final int _cursorIndexOfTotalSize = getColumnIndexOrThrow(_cursor, "totalSize");
            final int _cursorIndexOfTotalDownloads = getColumnIndexOrThrow(_cursor, "totalDownloads");
            final int _cursorIndexOfAndroidPlayStoreLink = getColumnIndexOrThrow(_cursor, "androidPlayStoreLink");
            final int _cursorIndexOfIsWhitelisted = getColumnIndexOrThrow(_cursor, "isWhitelisted");
            final int _cursorIndexOfDownloaded = getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfFirebaseKey = getColumnIndexOrThrow(_cursor, "firebaseKey");
            final int _cursorIndexOfDynamicLink = getColumnIndexOrThrow(_cursor, "dynamicLink");
            final androidx.collection.LongSparseArray<ArrayList<Sticker>> _collectionStickers = new androidx.collection.LongSparseArray<ArrayList<Sticker>>(10);
            final androidx.collection.LongSparseArray<ArrayList<Tag>> _collectionTags = new androidx.collection.LongSparseArray<ArrayList<Tag>>(10);
            // First pass over the downloaded rows, setting up the per-pack lists that the loaders
            // will fill.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfStickerPackId);
                ArrayList<Sticker> _tmpStickersCollection = _collectionStickers.get(_tmpKey);
                if (_tmpStickersCollection == null) {
                  _tmpStickersCollection = new ArrayList<Sticker>();
                  _collectionStickers.put(_tmpKey, _tmpStickersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfStickerPackId);
                ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_tmpKey_1);
                if (_tmpTagsCollection == null) {
                  _tmpTagsCollection = new ArrayList<Tag>();
                  _collectionTags.put(_tmpKey_1, _tmpTagsCollection);
                }
              }
            }
            // Without this rewind the second loop would produce nothing, because the first pass
            // left the cursor after the last row.
            _cursor.moveToPosition(-1);
            loadStickers(_collectionStickers);
            loadTags(_collectionTags);
            final List<StickerPackAllSticker> _result = new ArrayList<StickerPackAllSticker>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final StickerPackAllSticker _item;
              final StickerPack _tmpStickerPack;
              // Leaves the pack null only when all 27 columns are NULL.
              if (! (_cursor.isNull(_cursorIndexOfStickerPackId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfPhotoURL) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfPublicPackage) && _cursor.isNull(_cursorIndexOfLanguageId) && _cursor.isNull(_cursorIndexOfFilePathImage) && _cursor.isNull(_cursorIndexOfIsNew) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublisher) && _cursor.isNull(_cursorIndexOfTrayImageFile) && _cursor.isNull(_cursorIndexOfPublisherEmail) && _cursor.isNull(_cursorIndexOfPublisherWebsite) && _cursor.isNull(_cursorIndexOfPrivacyPolicyWebsite) && _cursor.isNull(_cursorIndexOfLicenseAgreementWebsite) && _cursor.isNull(_cursorIndexOfImageDataVersion) && _cursor.isNull(_cursorIndexOfAvoidCache) && _cursor.isNull(_cursorIndexOfIosAppStoreLink) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfTotalDownloads) && _cursor.isNull(_cursorIndexOfAndroidPlayStoreLink) && _cursor.isNull(_cursorIndexOfIsWhitelisted) && _cursor.isNull(_cursorIndexOfDownloaded) && _cursor.isNull(_cursorIndexOfFirebaseKey) && _cursor.isNull(_cursorIndexOfDynamicLink))) {
                _tmpStickerPack = new StickerPack();
                final long _tmpStickerPackId;
                _tmpStickerPackId = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpStickerPack.setStickerPackId(_tmpStickerPackId);
                final String _tmpIdentifier;
                _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                _tmpStickerPack.setIdentifier(_tmpIdentifier);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpStickerPack.setUserId(_tmpUserId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _tmpStickerPack.setDisplayName(_tmpDisplayName);
                final String _tmpPhotoURL;
                _tmpPhotoURL = _cursor.getString(_cursorIndexOfPhotoURL);
                _tmpStickerPack.setPhotoURL(_tmpPhotoURL);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                _tmpStickerPack.setTag(_tmpTag);
                final boolean _tmpPublicPackage;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPublicPackage);
                _tmpPublicPackage = _tmp != 0;
                _tmpStickerPack.setPublicPackage(_tmpPublicPackage);
                final int _tmpLanguageId;
                _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
                _tmpStickerPack.setLanguageId(_tmpLanguageId);
                final String _tmpFilePathImage;
                _tmpFilePathImage = _cursor.getString(_cursorIndexOfFilePathImage);
                _tmpStickerPack.setFilePathImage(_tmpFilePathImage);
                final boolean _tmpIsNew;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
                _tmpIsNew = _tmp_1 != 0;
                _tmpStickerPack.setNew(_tmpIsNew);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpStickerPack.setName(_tmpName);
                final String _tmpPublisher;
                _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                _tmpStickerPack.setPublisher(_tmpPublisher);
                final String _tmpTrayImageFile;
                _tmpTrayImageFile = _cursor.getString(_cursorIndexOfTrayImageFile);
                _tmpStickerPack.setTrayImageFile(_tmpTrayImageFile);
                final String _tmpPublisherEmail;
                _tmpPublisherEmail = _cursor.getString(_cursorIndexOfPublisherEmail);
                _tmpStickerPack.setPublisherEmail(_tmpPublisherEmail);
                final String _tmpPublisherWebsite;
                _tmpPublisherWebsite = _cursor.getString(_cursorIndexOfPublisherWebsite);
                _tmpStickerPack.setPublisherWebsite(_tmpPublisherWebsite);
                final String _tmpPrivacyPolicyWebsite;
                _tmpPrivacyPolicyWebsite = _cursor.getString(_cursorIndexOfPrivacyPolicyWebsite);
                _tmpStickerPack.setPrivacyPolicyWebsite(_tmpPrivacyPolicyWebsite);
                final String _tmpLicenseAgreementWebsite;
                _tmpLicenseAgreementWebsite = _cursor.getString(_cursorIndexOfLicenseAgreementWebsite);
                _tmpStickerPack.setLicenseAgreementWebsite(_tmpLicenseAgreementWebsite);
                final String _tmpImageDataVersion;
                _tmpImageDataVersion = _cursor.getString(_cursorIndexOfImageDataVersion);
                _tmpStickerPack.setImageDataVersion(_tmpImageDataVersion);
                final boolean _tmpAvoidCache;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAvoidCache);
                _tmpAvoidCache = _tmp_2 != 0;
                _tmpStickerPack.setAvoidCache(_tmpAvoidCache);
                final String _tmpIosAppStoreLink;
                _tmpIosAppStoreLink = _cursor.getString(_cursorIndexOfIosAppStoreLink);
                _tmpStickerPack.setIosAppStoreLink(_tmpIosAppStoreLink);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _tmpStickerPack.setTotalSize(_tmpTotalSize);
                final int _tmpTotalDownloads;
                _tmpTotalDownloads = _cursor.getInt(_cursorIndexOfTotalDownloads);
                _tmpStickerPack.setTotalDownloads(_tmpTotalDownloads);
                final String _tmpAndroidPlayStoreLink;
                _tmpAndroidPlayStoreLink = _cursor.getString(_cursorIndexOfAndroidPlayStoreLink);
                _tmpStickerPack.setAndroidPlayStoreLink(_tmpAndroidPlayStoreLink);
                final boolean _tmpIsWhitelisted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsWhitelisted);
                _tmpIsWhitelisted = _tmp_3 != 0;
                _tmpStickerPack.setWhitelisted(_tmpIsWhitelisted);
                final boolean _tmpDownloaded;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_4 != 0;
                _tmpStickerPack.setDownloaded(_tmpDownloaded);
                final String _tmpFirebaseKey;
                _tmpFirebaseKey = _cursor.getString(_cursorIndexOfFirebaseKey);
                _tmpStickerPack.setFirebaseKey(_tmpFirebaseKey);
                final String _tmpDynamicLink;
                _tmpDynamicLink = _cursor.getString(_cursorIndexOfDynamicLink);
                _tmpStickerPack.setDynamicLink(_tmpDynamicLink);
              }  else  {
                _tmpStickerPack = null;
              }
              // The map's list for this id if there is one, or otherwise a fresh empty list.
              ArrayList<Sticker> _tmpStickersCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpStickersCollection_1 = _collectionStickers.get(_tmpKey_2);
              }
              if (_tmpStickersCollection_1 == null) {
                _tmpStickersCollection_1 = new ArrayList<Sticker>();
              }
              ArrayList<Tag> _tmpTagsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStickerPackId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfStickerPackId);
                _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_3);
              }
              if (_tmpTagsCollection_1 == null) {
                _tmpTagsCollection_1 = new ArrayList<Tag>();
              }
              _item = new StickerPackAllSticker();
              _item.stickerPack = _tmpStickerPack;
              _item.stickers = _tmpStickersCollection_1;
              _item.tags = _tmpTagsCollection_1;
              _result.add(_item);
            }
            // Reached only after every row has been built and both loaders have run.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills the lists already stored in the map, appending each CMM_Sticker row to the list whose
   * key equals its stickerPackId. It returns nothing; the caller sees the results because the
   * lists themselves are changed.
   */
  public final void loadStickers(final androidx.collection.LongSparseArray<ArrayList<Sticker>> _collection) {
    // An empty map returns at once. No IN query with zero placeholders is ever built.
    if (_collection.size() == 0) {
      return;
    }
    // Keys are queried in batches of at most 999.
    if (_collection.size() > 999) {
      // With 2500 keys the loop calls loadStickers on 999 keys at index 999, again at index 1998,
      // and once more after the loop for the remaining 502.
      androidx.collection.LongSparseArray<ArrayList<Sticker>> __tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Sticker>>(999);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _collection.size();
      while (__mapIndex < __limit) {
        // The batch map gets the same list objects as the caller's map, so rows appended during a
        // batch call land in the caller's lists.
        __tmpInnerMap.put(_collection.keyAt(__mapIndex), _collection.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == 999) {
          // A batch of exactly 999 is not over 999, so the recursive call takes the direct query
          // path below instead of splitting again.
          loadStickers(__tmpInnerMap);
          __tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Sticker>>(999);
          __tmpIndex = 0;
        }
      }
      // Sends the last partial batch. It is skipped when the key count is an exact multiple of
      // 999, because the loop already sent every key.
      if (__tmpIndex > 0) {
        loadStickers(__tmpInnerMap);
      }
      return;
    }
    // appendPlaceholders writes one ? per key, separated by commas. Three keys give WHERE
    // stickerPackId IN (?,?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `stickerId`,`stickerPackId`,`imageFileName`,`filePathImage`,`photoUrl`,`emojis`,`size` FROM `CMM_Sticker` WHERE `stickerPackId` IN (");
    final int _inputSize = _collection.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key. The query has no other parameters, so the count equals the map's size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each map key in index order. For an IN list the order does not affect which rows
    // match.
    for (int i = 0; i < _collection.size(); i++) {
      final long _item = _collection.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This query runs without its own beginTransaction()/endTransaction() pair. Every caller
    // shown here invokes the loader between beginTransaction() and setTransactionSuccessful().
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 when a column is absent. Without the key column no row can be
      // matched, so the method returns and leaves every list unchanged.
      final int _itemKeyIndex = getColumnIndex(_cursor, "stickerPackId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every other column is optional. A missing one leaves that Sticker field at whatever the
      // no-argument constructor gives it.
      final int _cursorIndexOfStickerId = getColumnIndex(_cursor, "stickerId");
      final int _cursorIndexOfStickerPackId = getColumnIndex(_cursor, "stickerPackId");
      final int _cursorIndexOfImageFileName = getColumnIndex(_cursor, "imageFileName");
      final int _cursorIndexOfFilePathImage = getColumnIndex(_cursor, "filePathImage");
      final int _cursorIndexOfPhotoUrl = getColumnIndex(_cursor, "photoUrl");
      final int _cursorIndexOfEmojis = getColumnIndex(_cursor, "emojis");
      final int _cursorIndexOfSize = getColumnIndex(_cursor, "size");
      while (_cursor.moveToNext()) {
        // Rows with a NULL stickerPackId, or with an id that has no list in this map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Sticker> _tmpRelation = _collection.get(_tmpKey);
          if (_tmpRelation != null) {
            final Sticker _item_1;
            // A new Sticker for each matching row. Its fields are copied only from the columns the
            // cursor actually has.
            _item_1 = new Sticker();
            if (_cursorIndexOfStickerId != -1) {
              final int _tmpStickerId;
              // stickerId is read with getInt, while stickerPackId and size are read with getLong.
              _tmpStickerId = _cursor.getInt(_cursorIndexOfStickerId);
              _item_1.setStickerId(_tmpStickerId);
            }
            if (_cursorIndexOfStickerPackId != -1) {
              final long _tmpStickerPackId;
              _tmpStickerPackId = _cursor.getLong(_cursorIndexOfStickerPackId);
              _item_1.setStickerPackId(_tmpStickerPackId);
            }
            if (_cursorIndexOfImageFileName != -1) {
              final String _tmpImageFileName;
              _tmpImageFileName = _cursor.getString(_cursorIndexOfImageFileName);
              _item_1.setImageFileName(_tmpImageFileName);
            }
            if (_cursorIndexOfFilePathImage != -1) {
              final String _tmpFilePathImage;
              _tmpFilePathImage = _cursor.getString(_cursorIndexOfFilePathImage);
              _item_1.setFilePathImage(_tmpFilePathImage);
            }
            if (_cursorIndexOfPhotoUrl != -1) {
              final String _tmpPhotoUrl;
              _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
              _item_1.setPhotoUrl(_tmpPhotoUrl);
            }
            if (_cursorIndexOfEmojis != -1) {
              final String _tmpEmojis;
              _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
              // The stored emojis text goes through EmojiConverter.stringToEmojis before it
              // is set.
              _item_1.setEmojis(EmojiConverter.stringToEmojis(_tmpEmojis));
            }
            if (_cursorIndexOfSize != -1) {
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              _item_1.setSize(_tmpSize);
            }
            // Stickers are appended in the order the cursor returns them. The SQL has no ORDER BY,
            // so it does not fix their order within a pack.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor closes on every exit, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  /**
   * Does for CMM_Tag what loadStickers does for CMM_Sticker: it appends Tag objects to the
   * caller's lists, keyed by stickerPackId.
   */
  public final void loadTags(final androidx.collection.LongSparseArray<ArrayList<Tag>> _collection) {
    // An empty key set returns without touching the database.
    if (_collection.size() == 0) {
      return;
    }
    // Keys are queried in batches of at most 999.
    if (_collection.size() > 999) {
      // With 1000 keys, one recursive call handles the first 999 and the remainder check sends the
      // last key alone.
      androidx.collection.LongSparseArray<ArrayList<Tag>> __tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Tag>>(999);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _collection.size();
      while (__mapIndex < __limit) {
        // Carries over the caller's own list objects, so tags added by each batch call appear in
        // the lists the caller reads afterwards.
        __tmpInnerMap.put(_collection.keyAt(__mapIndex), _collection.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == 999) {
          loadTags(__tmpInnerMap);
          __tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Tag>>(999);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        loadTags(__tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Three columns from CMM_Tag, with one placeholder per key appended below.
    _stringBuilder.append("SELECT `tagId`,`stickerPackId`,`name` FROM `CMM_Tag` WHERE `stickerPackId` IN (");
    final int _inputSize = _collection.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Always equal to the number of keys, which is at most 999 once the split above has run.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // One bound long per key, starting at argument index 1.
    for (int i = 0; i < _collection.size(); i++) {
      final long _item = _collection.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // If the cursor has no stickerPackId column, nothing can be matched, so the method returns
      // and leaves the lists untouched.
      final int _itemKeyIndex = getColumnIndex(_cursor, "stickerPackId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTagId = getColumnIndex(_cursor, "tagId");
      final int _cursorIndexOfStickerPackId = getColumnIndex(_cursor, "stickerPackId");
      final int _cursorIndexOfName = getColumnIndex(_cursor, "name");
      while (_cursor.moveToNext()) {
        // Skips rows whose key is NULL or whose pack has no list in this map.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Tag> _tmpRelation = _collection.get(_tmpKey);
          if (_tmpRelation != null) {
            final Tag _item_1;
            // Built with its no-argument constructor. Only the columns that are present are copied
            // in.
            _item_1 = new Tag();
            if (_cursorIndexOfTagId != -1) {
              final int _tmpTagId;
              _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
              _item_1.setTagId(_tmpTagId);
            }
            if (_cursorIndexOfStickerPackId != -1) {
              final long _tmpStickerPackId;
              _tmpStickerPackId = _cursor.getLong(_cursorIndexOfStickerPackId);
              _item_1.setStickerPackId(_tmpStickerPackId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.setName(_tmpName);
            }
            // Tags are appended in cursor order. The query has no ORDER BY, so that order is not
            // fixed by the SQL.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in a finally, so both the early return and any exception while reading leave the
      // cursor closed.
      _cursor.close();
    }
  }
}
