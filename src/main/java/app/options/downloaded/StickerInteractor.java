package app.options.downloaded;

import android.os.Handler;

import app.data.stickerpack.StickerDaoImpl;
import app.data.stickerpack.StickerPackDaoImpl;
import app.sticker.repository.StickerPackRepository;

import g.a.q.b_2;

public class StickerInteractor {

    public interface StickerCallback {


    }

    public void loadStickers(final StickerCallback presenter, final StickerPackRepository pack,
                             int lan) {
        // Handler() binds to the calling thread's Looper, so callers need one; the query starts
        // 1000 ms later.
        new Handler().postDelayed(() ->
                        ((StickerPackDaoImpl) pack.stickerPackDB).
                                observeDownloadedPacks(lan)
                                .b(b_2.a())
                                .a(g.a.k.a.a_2.a())
                                .a(new StickerListObserver(this, presenter))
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
                            ((StickerDaoImpl) pack.stickerDB).updateStickerImageAndSize(id, null, 0L).b(b_2.a())
                                    .a(g.a.k.a.a_2.a())
                                    .a(new StickerLoadObserver(this, presenter)),
                    500);
        }catch (Exception e){
            String s = e.getMessage();
            ((StickerPresenter)presenter).onLoadError(s);
        }


    }
}
