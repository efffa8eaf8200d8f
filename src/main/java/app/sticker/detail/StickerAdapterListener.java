/*
 * Ties a StickerListAdapter placeholder listener to one ExportPresenterImpl, held in a final
 * field; no callback is overridden here.
 */
package app.sticker.detail;

import com.dev.stickermaker.ui.package_sticker_detail.StickerListAdapter;

public final class StickerAdapterListener implements StickerListAdapter.PlaceholderListener {
    private final ExportPresenterImpl presenter;

    public StickerAdapterListener(ExportPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
