package app.sticker.presenter2;

import com.dev.stickermaker.ui.options.sticker.StickerAdapter;

/**
 * Delegates missing-image requests from the adapter to the loader on behalf
 * of this presenter instance.
 */
public final class StickerPageListener implements StickerAdapter.MissingImageListener {
    private final StickerPresenter presenter;

    public StickerPageListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Clears the sticker's image only while the presenter still has a view; once the view is
     * cleared, the request is dropped.
     */
    @Override
    public final void onMissingImage(int stickerId) {
        if (presenter.view != null) {
            presenter.loader.clearStickerImage(presenter, stickerId, presenter.repository);
        }
    }
}
