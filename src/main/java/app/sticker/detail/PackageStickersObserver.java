package app.sticker.detail;

import android.util.Log;

import com.dev.stickermaker.data.model.StickerPackAllSticker;

import app.common.util.text.TextBuilder;

import g.a.i_2;
import g.a.l.b_2;

public class PackageStickersObserver implements i_2 {
    public final StickerExporter.ExportPresenter callback;

    public PackageStickersObserver(StickerExporter detailInteractor, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    /**
     * Only logs; the disposable is not stored.
     */
    @Override
    public void a(b_2 disposable) {
        Log.d("Get Package All Sticker", TextBuilder.create(" onSubscribe : ").append(disposable.c()).toString());
    }

    /**
     * Expects a StickerPackAllSticker, otherwise the cast throws ClassCastException. Results
     * arriving with no view attached are dropped.
     */
    @Override
    public void a(Object obj) {
        StickerPackAllSticker sticker = (StickerPackAllSticker) obj;
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.showPackage(sticker);
        }
    }

    /**
     * Loading is hidden before the error is shown. getMessage() may be null and is passed on
     * unchanged.
     */
    @Override
    public void a(Throwable th) {
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.showPackageLoadError(message);
        }
    }
}
