/*
 * Observes a completable write, the tag insert that saveTags starts, and on either completion or
 * error goes on to add stickers for packId. It takes the folder name from the presenter's
 * currentName and the manager and repository from the presenter. The target is cast to
 * PackPresenter, and when its view is null the step is dropped.
 */
package app.packs.presenter;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class AddStickersCallback implements CompletableObserver {
    public final PackManager.PackTarget view;
    public final long packId;

    public AddStickersCallback(PackManager manager, PackManager.PackTarget view, long packId) {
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
            packView.showLoading();
            presenter.manager.addStickers(presenter, packId, presenter.currentName, presenter.repository);
        }
    }

    @Override
    public void onError(Throwable e) {
        PackPresenter presenter = (PackPresenter) view;
        PackView packView = presenter.view;
        if (packView != null) {
            packView.showLoading();
            presenter.manager.addStickers(presenter, packId, presenter.currentName, presenter.repository);
        }
    }
}
