/*
 * Delivers the pack list that fetchPack reads to the screen: success hides loading and shows the
 * packs, and failure hides loading and shows the throwable's message as a list error. The target
 * is cast to PackPresenter, and nothing happens once its view is null.
 */
package app.packs.presenter;

import com.dev.stickermaker.data.model.StickerPack;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PackListCallback implements SingleObserver<List<StickerPack>> {
    public final PackManager.PackTarget view;

    public PackListCallback(PackManager manager, PackManager.PackTarget view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        String userFacingMessage = e.getMessage();
        PackPresenter presenter = (PackPresenter) view;
        PackView packView = presenter.view;
        if (packView != null) {
            packView.hideLoading();
            packView.showListError(userFacingMessage);
        }
    }

    @Override
    public void onSuccess(List<StickerPack> stickerPacks) {
        PackPresenter presenter = (PackPresenter) view;
        PackView packView = presenter.view;
        if (packView != null) {
            packView.hideLoading();
            packView.showPackList(stickerPacks);
        }
    }
}
