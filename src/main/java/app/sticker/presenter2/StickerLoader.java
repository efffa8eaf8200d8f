package app.sticker.presenter2;

import android.os.Handler;

import app.sticker.repository.StickerPackRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StickerLoader {

    /** Marker for the receiver of load results; implementations are cast to {@link StickerPresenter}. */
    public interface StickerLoadCallback {
    }

    /**
     * Clears the sticker's image after 500 ms. new Handler() binds to the calling thread's looper,
     * so this must be called on a thread that has one, such as the main thread.
     */
    public void clearStickerImage(StickerLoadCallback view, int stickerId, StickerPackRepository repository) {
        try {
            // Post a delayed runnable via Handler
            new Handler().postDelayed(() -> {
                repository.stickerDao.updateStickerImageAndSize(stickerId, null, 0L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PageLoadCallback(this, view));
            }, 500);
        } catch (Exception e) {
            String userFacingMessage = e.getMessage();
            ((StickerPresenter) view).onLoadError(userFacingMessage);
        }
    }

    /**
     * After one second, fetches the own (not downloaded) packs of languageId with their stickers
     * on the io scheduler and delivers the list to StickerListCallback on the main thread.
     */
    public void loadPacks(StickerLoadCallback view, StickerPackRepository repository, int languageId) {

        new Handler().postDelayed(() -> {
            repository.stickerPackDao.observeNotDownloadedPacks(languageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StickerListCallback( this, view));
        }, 1000);

    }

}
