package app.sticker.share;

import app.sticker.model.StickerPack2;

import g.a.b_2;

/**
 * Completion observer for the tag insert. It always reports the upload with the new pack id and
 * name, whether or not the sticker rows have finished saving.
 */
public class PackSaveCompleteObserver implements b_2 {
    public final StickerShareInteractor.ShareCallback view;
    public final long packId;
    public final StickerPack2 pack;

    @Override
    public void a(g.a.l.b_2 d) {
    }

    @Override
    public void a() {
        String name = pack.getName();
        StickerShareController controller = (StickerShareController) view;
        StickerPackView packView = controller.view;
        if (packView != null) {
            packView.hideProgress();
            controller.view.onPackUploaded(packId, name);
        }
    }

    @Override
    public void a(Throwable e) {
        ((StickerShareController) view).reportError(e.getMessage());
    }

    public PackSaveCompleteObserver(StickerShareInteractor interactor, StickerShareInteractor.ShareCallback view, long packId, StickerPack2 pack) {
        this.view = view;
        this.packId = packId;
        this.pack = pack;
    }
}
