package app.sticker.detail;

import g.a.b_2;

public class IndexedCompletableObserver implements b_2 {
    public final StickerExporter.ExportPresenter callback;
    /**
     * Fixed at construction, so each completion reports the item it was created for.
     */
    public final int index;

    public IndexedCompletableObserver(StickerExporter detailInteractor, StickerExporter.ExportPresenter exportPresenter, int i) {
        this.callback = exportPresenter;
        this.index = i;
    }

    @Override
    public void a(g.a.l.b_2 disposable) {
    }

    /**
     * Only success carries the index; the error path reports just the message.
     */
    @Override
    public void a() {
        int index = this.index;
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.onIndexedComplete(index);
        }
    }

    @Override
    public void a(Throwable th) {
        String message = th.getMessage();
        ExportView view = ((ExportPresenterImpl) this.callback).view;
        if (view != null) {
            view.showIndexedError(message);
        }
    }
}
