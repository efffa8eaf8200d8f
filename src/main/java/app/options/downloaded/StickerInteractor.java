package app.options.downloaded;

import android.os.Handler;

import app.sticker.repository.StickerPackRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StickerInteractor {

    public interface StickerCallback {


    }

    public void loadStickers(final StickerCallback presenter, final StickerPackRepository pack,
                             int lan) {
        // Handler() binds to the calling thread's Looper, so callers need one; the query starts
        // 1000 ms later.
        new Handler().postDelayed(() ->
                        pack.stickerPackDao.
                                observeDownloadedPacks(lan)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new StickerListObserver(this, presenter))
                , 1000);
    }

    /**
     * A delete clears the sticker's image and sets its size to 0 after 500 ms; the row itself
     * stays.
     */
    public void deleteSticker(StickerCallback presenter, int id, StickerPackRepository pack) {

        // Only posting is inside the try; errors from the delayed update reach StickerLoadObserver
        // instead.
        try{
            final Handler handler = new Handler();

            handler.postDelayed(() ->
                            pack.stickerDao.updateStickerImageAndSize(id, null, 0L).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new StickerLoadObserver(this, presenter)),
                    500);
        }catch (Exception e){
            String s = e.getMessage();
            ((StickerPresenter)presenter).onLoadError(s);
        }


    }
}
