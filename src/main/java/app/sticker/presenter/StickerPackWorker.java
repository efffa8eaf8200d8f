/*
 * Runs the two steps behind changing a pack image. saveImage writes the image file after 1500 ms,
 * and runDelayedUpdate writes the new name, and for stickers the size, to the database after 1000
 * ms. Both treat position -1 as the tray image. The delays are posted with new Handler() on the
 * calling thread's Looper, so the file work runs on that thread. Results return through the view,
 * which must be a StickerPackPresenter: success reaches the screen through onImageSaved or the
 * observers, and failures reach it through showWarning or showError.
 */
package app.sticker.presenter;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import app.sticker.repository.StickerPackRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class StickerPackWorker {

    public void saveImage(final StickerPackWorker.StickerPackView view, final Context context, Intent intent, int position, String packName, Bitmap bitmap) {

        // This outer try only covers posting the task, for example new Handler() throwing on a
        // thread without a Looper. Exceptions inside the delayed lambdas happen later and are
        // caught by their own try blocks.
        try {
            // -1 selects the tray image; the pack's old .webp files are removed first
            if (position == -1) {
                new Handler().postDelayed(() -> {
                    try {
                        File file = new File(context.getExternalFilesDir(null) + "/Packages/" + packName);

                        // If the folder is missing or not a directory, no files are deleted and
                        // saveTrayImage still runs.
                        if (file.isDirectory()) {
                            String[] children = file.list();
                            if (children != null)
                                for (String child : children)
                                    if (child.endsWith(".webp"))
                                        new File(file, child).delete();
                        }

                        AppUtils.saveTrayImage(context, packName, intent, bitmap);
                        StickerPackPresenter presenter = (StickerPackPresenter) view;
                        StickerPackScreen screen = presenter.screen;
                        // onImageSaved is reached only when the save did not throw; a failure goes
                        // to showWarning instead.
                        if (screen != null) {
                            screen.onImageSaved();
                        }
                    } catch (Exception e) {
                        ((StickerPackPresenter)view).showWarning(e.getMessage());
                    }

                }, 1500);


            } else {
                new Handler().postDelayed(() -> {
                    try {
                        // position is passed to saveStickerImage unchanged.
                        AppUtils.saveStickerImage(context, packName, position, intent, bitmap);
                        StickerPackPresenter presenter = (StickerPackPresenter) view;
                        StickerPackScreen screen = presenter.screen;
                        if (screen != null) {
                            screen.onImageSaved();
                        }
                    } catch (Exception e) {
                        ((StickerPackPresenter)view).showWarning(e.getMessage());
                    }
                }, 1500);
            }
        } catch (Exception e) {
            ((StickerPackPresenter)view).showWarning(e.getMessage());
        }

    }

    /**
     * The Completable is built and subscribed inside the delayed task, with the database work on
     * the io scheduler and the callbacks on the main thread.
     */
    public void runDelayedUpdate(StickerPackView view, int stickerId, String imageName, long size, StickerPackRepository stickerPackRepository, int position, long stickerPackId) {
        try {

            // -1 updates the pack's tray image instead of a sticker
            if (position == -1) {
                // The tray branch uses stickerPackId and imageName and ignores stickerId and size;
                // the sticker branch below ignores stickerPackId.
                new Handler().postDelayed(() -> stickerPackRepository.stickerPackDao.updateTrayImageFile(stickerPackId, imageName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PackDeleteObserver(this, view)), 1000);
            } else {
                new Handler().postDelayed(() -> stickerPackRepository.stickerDao.updateStickerImageAndSize(stickerId, imageName, size)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StickerUpdateObserver(this, view)), 1000);
            }
        } catch (Exception e) {
            ((StickerPackPresenter)view).showError(e.getMessage());
        }

    }

    /**
     * A marker interface with no methods; every user of it casts it to StickerPackPresenter.
     */
    public interface StickerPackView {
    }

}
