/*
 * Receives the result of the tray-image update that StickerPackWorker.runDelayedUpdate starts when
 * position is -1. On success it hides loading and tells the screen the record changed; on error it
 * passes the message to the presenter's showError.
 */
package app.sticker.presenter;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class PackDeleteObserver implements CompletableObserver {

    public final StickerPackWorker.StickerPackView view;

    public PackDeleteObserver(StickerPackWorker stickerPackWorker, StickerPackWorker.StickerPackView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
        // The view is cast to StickerPackPresenter, so any other StickerPackView would throw a
        // ClassCastException here.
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
