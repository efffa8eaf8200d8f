/*
 * Adapter listener bound to one StickerPresenter. At click time it checks the presenter's view; if
 * there is one, it casts it to StickerFragment and passes the pack and its position to
 * addPackToWhatsApp, otherwise the click is dropped.
 */
package app.sticker.presenter2;

import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.options.sticker.StickerAdapter;
import com.dev.stickermaker.ui.options.sticker.StickerFragment;

/**
 * Forwards the adapter's "add pack to WhatsApp" callback to the view
 * through the presenter.
 */
public final class StickerSelectListener implements StickerAdapter.AddClickListener {
    private final StickerPresenter presenter;

    public StickerSelectListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAddClick(StickerPackAllSticker stickerPack, int position) {
        StickerView view = presenter.view;
        if (view != null) {
            ((StickerFragment) view).addPackToWhatsApp(stickerPack, position);
        }
    }
}
