/*
 * Observes the insert of a pack's sticker rows and decides the next step: a pack with no tags is
 * finished here, so the dialog is hidden and the new id and name reported, while a pack with tags
 * hands over to saveTags, whose observer reports completion. Errors go to the controller's
 * reportError.
 */
package app.sticker.share;

import app.sticker.model.StickerPack2;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class PackSaveObserver implements CompletableObserver {

    public final StickerPack2 pack;
    public final StickerShareInteractor.ShareCallback view;
    public final long packId;


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        // insertPack also calls onComplete directly when the pack has neither stickers nor tags,
        // which lands in this branch.
        if(pack.tags == null) {
            String name = pack.getName();
            StickerShareController controller = (StickerShareController) view;
            StickerPackView packView = controller.view;
            if (packView != null) {
                packView.hideProgressDialog();
                controller.view.onDownloadFinished(packId, name);
            }
        } else {
            // The tags are saved now that the sticker rows are, and their insert reports completion.
            StickerShareController controller = (StickerShareController) view;
            controller.interactor.saveTags(controller.repository, pack, view, packId);
        }
    }

    @Override
    public void onError(Throwable e) {
        ((StickerShareController) view).reportError(e.getMessage());
    }

    public PackSaveObserver(StickerShareInteractor interactor, StickerPack2 pack, StickerShareInteractor.ShareCallback view, long packId) {
        this.pack = pack;
        this.view = view;
        this.packId = packId;
    }
}
