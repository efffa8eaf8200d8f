/*
 * Adapter click listener bound to one StickerPresenter. It reads the presenter's view at click
 * time, so clicks after the view is cleared are dropped, and it passes the pack id, name and
 * position on to the fragment.
 */
package app.sticker.presenter2;

import com.dev.stickermaker.ui.options.sticker.StickerAdapter;
import com.dev.stickermaker.ui.options.sticker.StickerFragment;

/**
 * Forwards the adapter's "pack clicked" callback to the view through the
 * presenter.
 */
public final class StickerItemActionListener implements StickerAdapter.PackClickListener {
    private final StickerPresenter presenter;

    public StickerItemActionListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPackClick(long packId, String packName, int position) {
        StickerView view = presenter.view;
        if (view != null) {
            ((StickerFragment) view).openPackDetail(packId, packName, position);
        }
    }
}
