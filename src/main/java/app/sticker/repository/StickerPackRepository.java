/*
 * Holds the three DAOs taken from the shared StickerPackDatabase instance, plus pack writes.
 * isPackPresent and updatePackDetails forward to the DAO interface. The other writes run on the
 * calling thread, each in its own transaction, and either return after the commit or throw.
 * assertNotSuspendingTransaction rejects calls made from inside a suspending transaction.
 */
package app.sticker.repository;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.stickerpack.StickerDao;
import app.data.stickerpack.StickerPackDao;
import app.data.stickerpack.StickerPackDaoImpl;
import app.data.stickerpack.TagDao;

import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.data.model.StickerPack;

import io.reactivex.Completable;

/**
 * The insert and the single-column updates here cast stickerPackDao to StickerPackDaoImpl and drive
 * its adapters and shared statements directly. Any other DAO implementation would fail at the cast.
 */
public class StickerPackRepository {

    public StickerPackDao stickerPackDao;
    public StickerDao stickerDao;
    public TagDao tagDao;

    public StickerPackRepository(Context context) {
        StickerPackDatabase database = StickerPackDatabase.getInstance(context);
        stickerPackDao = database.stickerPackDao();
        stickerDao = database.stickerDao();
        tagDao = database.tagDao();

    }

    /**
     * Returns a plain boolean, so the lookup blocks the calling thread.
     */
    public boolean isPackPresent(String identifier, int languageId) {
        return stickerPackDao.isPackExists(identifier, languageId);
    }

    /**
     * insertAndReturnId gives the new row id. If the insert throws, setTransactionSuccessful is
     * skipped, endTransaction rolls back, and the exception reaches the caller.
     */
    public long insertStickerPack(StickerPack stickerPack) {
        StickerPackDaoImpl dao = (StickerPackDaoImpl) stickerPackDao;
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            long id = dao.__insertionAdapterOfStickerPack.insertAndReturnId(stickerPack);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            // Always closes the transaction, whether the insert committed or failed.
            dao.__db.endTransaction();
        }
    }


    /**
     * The flag is stored as 1 or 0 at parameter 1, with packId at parameter 2. An unknown packId
     * changes no rows and raises no error.
     */
    public void setAddedToWhatsApp(boolean isWhitelisted, long packId) {
        StickerPackDaoImpl dao = (StickerPackDaoImpl) stickerPackDao;
        dao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = dao.__preparedStmtOfUpdateWhiteList.acquire();
        stmt.bindLong(1, isWhitelisted ? 1 : 0);
        stmt.bindLong(2, packId);
        dao.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            // Releasing after the transaction ends returns the shared statement so the next call
            // can reuse it.
            dao.__preparedStmtOfUpdateWhiteList.release(stmt);
        }
    }

    /**
     * Binds totalDownloads at index 1 and identifier at index 2; a null identifier is bound as
     * NULL.
     */
    public void updateTotalDownloads(String identifier, int totalDownloads) {
        StickerPackDaoImpl dao = (StickerPackDaoImpl) stickerPackDao;
        dao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = dao.__preparedStmtOfTotalDownloads.acquire();
        stmt.bindLong(1, totalDownloads);
        if (identifier == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, identifier);
        }
        dao.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfTotalDownloads.release(stmt);
        }
    }



    /**
     * Binds dynamicLink at index 1 and identifier at index 2, each as NULL when null, and follows
     * the same transaction and release order as the other updates.
     */
    public void updateDynamicLink(String identifier, String dynamicLink) {
        StickerPackDaoImpl dao = (StickerPackDaoImpl) stickerPackDao;
        dao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = dao.__preparedStmtOfDynamicLink.acquire();
        if (dynamicLink == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, dynamicLink);
        }
        if (identifier == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, identifier);
        }
        dao.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDynamicLink.release(stmt);
        }
    }

    /**
     * Unlike the other writes here, this returns a Completable, so nothing is written until the
     * caller subscribes.
     */
    public Completable updatePackDetails(boolean isPublic, long packId, String firebaseKey, int totalDownloads, String dynamicLink) {
        return stickerPackDao.updatePackDetails(isPublic, packId, firebaseKey, totalDownloads , dynamicLink);
    }
}
