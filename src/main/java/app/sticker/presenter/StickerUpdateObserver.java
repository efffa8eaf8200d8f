/*
 * Receives the result of the sticker image and size update that runDelayedUpdate starts for
 * positions other than -1. Success hides loading and calls onRecordUpdated on the screen; an error
 * passes its message to the presenter's showError.
 */
package app.sticker.presenter;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class StickerUpdateObserver implements CompletableObserver {

    public final StickerPackWorker.StickerPackView view;

    public StickerUpdateObserver(StickerPackWorker stickerPackWorker, StickerPackWorker.StickerPackView view) {
        this.view = view;
    }

    /**
     * The Disposable is not kept, so the pending update cannot be cancelled through this observer.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
        StickerPackPresenter presenter = (StickerPackPresenter) view;
        StickerPackScreen screen = presenter.screen;
        if (screen != null) {
            screen.hideLoading();
            presenter.screen.onRecordUpdated();
        }
    }

    @Override
    public void onError(Throwable e) {
        ((StickerPackPresenter) view).showError(e.getMessage());

    }
}
