package app.options.downloaded;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Passes the outcome of clearing a sticker's image to StickerPresenter; listener must be a StickerPresenter or the
 * casts throw.
 */
public class StickerLoadObserver implements CompletableObserver {

    public final StickerInteractor.StickerCallback listener;

    @SuppressWarnings("unused")
    public StickerLoadObserver(StickerInteractor interactor, StickerInteractor.StickerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onComplete() {
        ((StickerPresenter)listener).onLoadComplete();
    }


    @Override
    public void onError(Throwable throwable) {
        // A null message is passed on as is.
        String message = throwable.getMessage();
        ((StickerPresenter)listener).onLoadError(message);
    }
}
