/*
 * Reports the outcome of the sticker insert that addStickers starts, the last step of saving a
 * pack. Completion hides loading and passes packId to onPackIdReady; an error hides loading and
 * shows the throwable's message. Nothing is shown once the presenter's view is null.
 */
package app.packs.presenter;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class SaveStickersCallback implements CompletableObserver {
    public final PackManager.PackTarget view;
    public final long packId;

    public SaveStickersCallback(PackManager manager, PackManager.PackTarget view, long packId) {
        this.view = view;
        this.packId = packId;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        PackPresenter presenter = (PackPresenter) view;
        PackView packView = presenter.view;
        if (packView != null) {
            packView.hideLoading();
            packView.onPackIdReady(packId);
        }
    }

    @Override
    public void onError(Throwable e) {
       String userFacingMessage = e.getMessage();
        PackPresenter presenter = (PackPresenter) view;
        PackView packView = presenter.view;
        if (packView != null) {
            packView.hideLoading();
            packView.showError(userFacingMessage);
        }
    }
}
