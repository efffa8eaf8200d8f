/*
 * Delivers the result of a publish Completable to the presenter's current view, as either a
 * published notice or a publish error message.
 */
package app.sticker.detail;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class FirstLoadCompletableObserver implements CompletableObserver {
    public final StickerExporter.ExportPresenter callback;

    public FirstLoadCompletableObserver(StickerExporter exporter, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        // Neither path clears any loading state, and when no view is attached the result is
        // dropped.
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onPublished();
        }
    }

    @Override
    public void onError(Throwable th) {
        String message = th.getMessage();
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onPublishError(message);
        }
    }
}
