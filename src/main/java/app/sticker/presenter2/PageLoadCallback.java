/*
 * Relays the result of clearing a sticker's image to StickerPresenter: completion calls
 * onLoadSuccess, which reloads the list, and an error passes its message to onLoadError.
 */
package app.sticker.presenter2;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class PageLoadCallback implements CompletableObserver {
    public final StickerLoader.StickerLoadCallback view;

    public PageLoadCallback(StickerLoader loader, StickerLoader.StickerLoadCallback view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        ((StickerPresenter) view).onLoadSuccess();
    }

    @Override
    public void onError(Throwable e) {
        String userFacingMessage = e.getMessage();
        ((StickerPresenter) view).onLoadError(userFacingMessage);
    }
}
