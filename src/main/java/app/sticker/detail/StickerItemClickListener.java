package app.sticker.detail;

import com.dev.stickermaker.ui.package_sticker_detail.StickerListAdapter;

public final class StickerItemClickListener implements StickerListAdapter.MissingStickerListener {
    private final ExportPresenterImpl presenter;

    public StickerItemClickListener(ExportPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Ignored while the presenter has no view; otherwise the exporter clears the image of
     * stickerId, with the presenter as callback.
     */
    @Override
    public final void onMissingSticker(int stickerId) {
        if (presenter.view != null) {
            presenter.exporter.clearStickerImage(presenter, stickerId, presenter.repository);
        }
    }
}
