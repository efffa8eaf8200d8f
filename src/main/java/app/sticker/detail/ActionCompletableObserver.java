package app.sticker.detail;

import g.a.b_2;

public class ActionCompletableObserver implements b_2 {
    public final StickerExporter.ExportPresenter callback;

    public ActionCompletableObserver(StickerExporter detailInteractor, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void a(g.a.l.b_2 disposable) {
    }

    /**
     * Both outcomes hide loading before notifying the view. Nothing happens while no view is
     * attached.
     */
    @Override
    public void a() {
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.onActionComplete();
        }
    }

    /**
     * A null message from getMessage() is passed to showActionError unchanged.
     */
    @Override
    public void a(Throwable th) {
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.showActionError(message);
        }
    }
}
