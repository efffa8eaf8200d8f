/*
 * Finishes an unpublish Completable for the presenter's view. On success it first signals
 * finalizing, then dismisses progress and reports the pack as unpublished. On error it dismisses
 * progress and reports the message.
 */
package app.sticker.detail;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class RefreshCompletableObserver implements CompletableObserver {
    public final StickerExporter.ExportPresenter callback;

    public RefreshCompletableObserver(StickerExporter exporter, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        // This null check guards only the finalizing step; the remaining steps have their own
        // check below.
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onUnpublishFinalizing();
        }
        // The view is read again, so if onUnpublishFinalizing detached it, the remaining steps are
        // skipped.
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView currentView = presenter.view;
        if (currentView != null) {
            currentView.dismissProgress();
            presenter.view.onUnpublished();
        }
    }

    @Override
    public void onError(Throwable th) {
        // The error path skips the finalizing step and goes straight to dismissing progress.
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.dismissProgress();
            presenter.view.onUnpublishError(message);
        }
    }
}
