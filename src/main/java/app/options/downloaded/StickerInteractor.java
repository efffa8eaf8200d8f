/*
 * Runs delayed database work for the downloaded-stickers screen on behalf of its presenter.
 * loadPacks waits one second, then subscribes to the downloaded packs for a language; the query
 * runs on the IO scheduler and results are handed to StickerListObserver on the main thread.
 * clearStickerImage does the same with StickerLoadObserver after its own delay.
 */
package app.options.downloaded;

import android.os.Handler;

import app.sticker.repository.StickerPackRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StickerInteractor {

    /**
     * Empty marker type; the observers cast it to StickerPresenter.
     */
    public interface StickerCallback {


    }

    public void loadPacks(final StickerCallback presenter, final StickerPackRepository repository,
                             int languageId) {
        // new Handler() binds to the calling thread's Looper, so both methods must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() ->
                        repository.stickerPackDao.
                                observeDownloadedPacks(languageId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new StickerListObserver(this, presenter))
                , 1000);
    }

    /**
     * Clears the sticker's image and sets its size to 0 after 500 ms; the row itself stays.
     */
    public void clearStickerImage(StickerCallback presenter, int stickerId, StickerPackRepository repository) {

        // Only errors raised while creating the Handler or posting are caught here. The delayed
        // work runs later, outside this try, and its database errors reach
        // StickerLoadObserver.onError.
        try{
            final Handler handler = new Handler();

            handler.postDelayed(() ->
                            repository.stickerDao.updateStickerImageAndSize(stickerId, null, 0L).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new StickerLoadObserver(this, presenter)),
                    500);
        }catch (Exception e){
            // The message may be null; it is passed on unchanged.
            String s = e.getMessage();
            ((StickerPresenter)presenter).onLoadError(s);
        }


    }
}
