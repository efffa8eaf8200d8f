package app.sticker.detail;

import com.dev.stickermaker.ui.package_sticker_detail.StickerListAdapter;

public final class StickerItemClickListener implements StickerListAdapter.MissingStickerListener {
    private final ExportPresenterImpl detailState;

    public StickerItemClickListener(ExportPresenterImpl detailState) {
        this.detailState = detailState;
    }

    /**
     * Ignored while the presenter has no view; otherwise the exporter loads the page for
     * stickerId, with the presenter as callback.
     */
    @Override
    public final void onMissingSticker(int stickerId) {
        ExportPresenterImpl exportPresenterImpl = this.detailState;
        if (exportPresenterImpl.view != null) {
            exportPresenterImpl.exporter.loadPackPage(exportPresenterImpl, stickerId, exportPresenterImpl.downloader);
        }
    }
}
