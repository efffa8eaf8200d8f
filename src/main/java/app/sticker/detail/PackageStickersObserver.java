/*
 * Receives the Single that loads one sticker pack with all its stickers and hands the result to
 * the presenter's view. It hides loading first on both success and failure. Results are dropped
 * while no view is attached.
 */
package app.sticker.detail;

import android.util.Log;

import com.dev.stickermaker.data.model.StickerPackAllSticker;


import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class PackageStickersObserver implements SingleObserver<Object> {
    public final StickerExporter.ExportPresenter callback;

    public PackageStickersObserver(StickerExporter exporter, StickerExporter.ExportPresenter exportPresenter) {
        this.callback = exportPresenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Debug log of whether the subscription is already disposed when it starts.
        Log.d("Get Package All Sticker", new StringBuilder(" onSubscribe : ").append(disposable.isDisposed()).toString());
    }

    @Override
    public void onSuccess(Object obj) {
        // The Single is typed Object, so a value that is not a StickerPackAllSticker throws
        // ClassCastException before the view is touched.
        StickerPackAllSticker sticker = (StickerPackAllSticker) obj;
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.showPackage(sticker);
        }
    }

    @Override
    public void onError(Throwable th) {
        String message = th.getMessage();
        ExportPresenterImpl presenter = (ExportPresenterImpl) this.callback;
        ExportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            presenter.view.onLoadError(message);
        }
    }
}
