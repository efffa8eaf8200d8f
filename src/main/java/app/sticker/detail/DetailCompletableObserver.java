package app.sticker.detail;

import g.a.b_2;

public class DetailCompletableObserver implements b_2 {
    public final StickerExporter.ExportPresenter callback;

    public DetailCompletableObserver(StickerExporter detailInteractor, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void a(g.a.l.b_2 disposable) {
    }

    /**
     * Success does not hide loading here; only the error path does.
     */
    @Override
    public void a() {
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onDetailComplete();
        }
    }

    /**
     * The order matters: hide loading, then show the error. A null message is passed through.
     */
    @Override
    public void a(Throwable th) {
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.showDetailError(message);
        }
    }
}
