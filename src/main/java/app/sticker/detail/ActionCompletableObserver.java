/*
 * Reports the end of a package-removal Completable to the presenter's view. On success it hides
 * loading and signals that the package was removed. On failure it hides loading and passes the
 * error message on. Both paths do nothing while the presenter has no attached view.
 */
package app.sticker.detail;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class ActionCompletableObserver implements CompletableObserver {
    public final StickerExporter.ExportPresenter callback;

    public ActionCompletableObserver(StickerExporter exporter, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        // The callback must be an ExportPresenterImpl; any other ExportPresenter implementation
        // throws ClassCastException here.
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.onPackageRemoved();
        }
    }

    /**
     * A null message from getMessage() is passed to onRemovePackageError unchanged.
     */
    @Override
    public void onError(Throwable th) {
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.onRemovePackageError(message);
        }
    }
}
