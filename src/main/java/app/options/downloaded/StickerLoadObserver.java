package app.options.downloaded;

import g.a.b_2;

/**
 * Passes the outcome of a delete to StickerPresenter; listener must be a StickerPresenter or the
 * casts throw.
 */
public class StickerLoadObserver implements b_2 {

    public final StickerInteractor.StickerCallback listener;

    @SuppressWarnings("unused")
    public StickerLoadObserver(StickerInteractor interactor, StickerInteractor.StickerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void a(g.a.l.b_2 disposable) {

    }

    @Override
    public void a() {
        ((StickerPresenter)listener).onLoadComplete();
    }


    @Override
    public void a(Throwable throwable) {
        // A null message is passed on as is.
        String message = throwable.getMessage();
        ((StickerPresenter)listener).onLoadError(message);
    }
}
