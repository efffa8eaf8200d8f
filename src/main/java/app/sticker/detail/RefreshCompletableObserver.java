package app.sticker.detail;

import g.a.b_2;

public class RefreshCompletableObserver implements b_2 {
    public final StickerExporter.ExportPresenter callback;

    public RefreshCompletableObserver(StickerExporter detailInteractor, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void a(g.a.l.b_2 disposable) {
    }

    /**
     * The first step notifies completion; the second hides refreshing and shows the result.
     */
    @Override
    public void a() {
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onRefreshComplete();
        }
        // The view is read again, so if onRefreshComplete detached it, the remaining steps are
        // skipped.
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView currentView = presenter.view;
        if (currentView != null) {
            currentView.hideRefreshing();
            presenter.view.showRefreshResult();
        }
    }

    /**
     * Refreshing is hidden before the error is shown. getMessage() may be null.
     */
    @Override
    public void a(Throwable th) {
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideRefreshing();
            presenter.view.showRefreshError(message);
        }
    }
}
