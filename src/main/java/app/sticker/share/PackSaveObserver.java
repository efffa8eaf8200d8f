package app.sticker.share;

import app.sticker.model.StickerPack2;

import g.a.b_2;

/**
 * Completion observer for the sticker insert. It reports the upload only when the pack has no
 * tags, because otherwise PackSaveCompleteObserver reports it after the tag insert.
 */
public class PackSaveObserver implements b_2 {

    public final StickerPack2 pack;
    public final StickerShareInteractor.ShareCallback view;
    public final long packId;


    @Override
    public void a(g.a.l.b_2 d) {
    }

    @Override
    public void a() {
        if(pack.tags == null) {
            String name = pack.getName();
            StickerShareController controller = (StickerShareController) view;
            StickerPackView packView = controller.view;
            if (packView != null) {
                packView.hideProgress();
                controller.view.onPackUploaded(packId, name);
            }
        }
    }

    @Override
    public void a(Throwable e) {
        ((StickerShareController) view).reportError(e.getMessage());
    }

    public PackSaveObserver(StickerShareInteractor interactor, StickerPack2 pack, StickerShareInteractor.ShareCallback view, long packId) {
        this.pack = pack;
        this.view = view;
        this.packId = packId;
    }
}
