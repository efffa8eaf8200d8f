package app.sticker.detail;

import g.a.b_2;

/**
 * The callback must be an ExportPresenterImpl, or every cast below throws. Outcomes are dropped
 * when no view is attached.
 */
public class FirstLoadCompletableObserver implements b_2 {
    public final StickerExporter.ExportPresenter callback;

    public FirstLoadCompletableObserver(StickerExporter detailInteractor, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void a(g.a.l.b_2 disposable) {
    }

    @Override
    public void a() {
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onFirstLoadComplete();
        }
    }

    /**
     * Unlike the package observer, this does not hide loading first.
     */
    @Override
    public void a(Throwable th) {
        String message = th.getMessage();
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.showFirstLoadError(message);
        }
    }
}
