/*
 * Forwards an add-pack request from the downloaded list to the fragment's addStickerPack with the
 * pack and its position. The presenter's view is checked for null and then cast to
 * DownloadedFragment, so any other StickerView implementation throws ClassCastException.
 */
package app.options.downloaded;

import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedAdapter;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedFragment;

public final class StickerClickListener implements DownloadedAdapter.OnAddPackListener{
    private final StickerPresenter presenter;

    public StickerClickListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAddPack(StickerPackAllSticker stickerPackAllSticker, int pos) {
        if (presenter.view != null) {
            ((DownloadedFragment) presenter.view).addStickerPack(stickerPackAllSticker, pos);
        }
    }
}
