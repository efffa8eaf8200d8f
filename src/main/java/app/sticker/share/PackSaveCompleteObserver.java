/*
 * Final step of saving a downloaded pack locally, subscribed to the tag insert: on completion it
 * hides the progress dialog and reports the new local pack id and the pack name, and on error it
 * passes the message to the controller's reportError.
 */
package app.sticker.share;

import app.sticker.model.StickerPack2;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class PackSaveCompleteObserver implements CompletableObserver {
    public final StickerShareInteractor.ShareCallback view;
    public final long packId;
    public final StickerPack2 pack;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        String name = pack.getName();
        StickerShareController controller = (StickerShareController) view;
        StickerPackView packView = controller.view;
        if (packView != null) {
            packView.hideProgressDialog();
            controller.view.onDownloadFinished(packId, name);
        }
    }

    @Override
    public void onError(Throwable e) {
        ((StickerShareController) view).reportError(e.getMessage());
    }

    /**
     * The interactor argument is not kept; only the callback, id and pack are needed later.
     */
    public PackSaveCompleteObserver(StickerShareInteractor interactor, StickerShareInteractor.ShareCallback view, long packId, StickerPack2 pack) {
        this.view = view;
        this.packId = packId;
        this.pack = pack;
    }
}
