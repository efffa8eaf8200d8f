/*
 * Relays the outcome of a sticker-detail update Completable to the attached view, and skips both
 * outcomes when the presenter's view is null.
 */
package app.sticker.detail;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class DetailCompletableObserver implements CompletableObserver {
    public final StickerExporter.ExportPresenter callback;

    public DetailCompletableObserver(StickerExporter exporter, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        // Success only notifies that the sticker was updated; unlike the error path, it does not
        // call hideLoading.
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onStickerUpdated();
        }
    }

    @Override
    public void onError(Throwable th) {
        // The message may be null and is forwarded as is.
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.onUpdateDetailError(message);
        }
    }
}
