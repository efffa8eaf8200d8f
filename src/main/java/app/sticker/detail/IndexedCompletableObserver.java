/*
 * Carries a list position through a sticker-removal Completable so that, on success, the view can
 * drop exactly that entry; failures report only the error message.
 */
package app.sticker.detail;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class IndexedCompletableObserver implements CompletableObserver {
    public final StickerExporter.ExportPresenter callback;
    /**
     * Position passed unchanged to onStickerRemoved; it is fixed at construction rather than
     * looked up when the removal finishes.
     */
    public final int index;

    public IndexedCompletableObserver(StickerExporter exporter, StickerExporter.ExportPresenter exportPresenter, int i) {
        this.callback = exportPresenter;
        this.index = i;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        int index = this.index;
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onStickerRemoved(index);
        }
    }

    @Override
    public void onError(Throwable th) {
        String message = th.getMessage();
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onRemoveStickerError(message);
        }
    }
}
