package app.sticker.detail;

import com.dev.stickermaker.ui.package_sticker_detail.StickerListAdapter;

/**
 * Keeps a reference to the presenter and adds no behaviour of its own.
 */
public final class StickerAdapterListener implements StickerListAdapter.PlaceholderListener {
    private final ExportPresenterImpl detailState;

    public StickerAdapterListener(ExportPresenterImpl detailInteractor) {
        this.detailState = detailInteractor;
    }
}
