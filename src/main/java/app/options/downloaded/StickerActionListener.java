/*
 * Forwards a pack click on the downloaded list to the fragment's openPackDetail with the same id,
 * name and position. Nothing happens while the presenter's view is null. The view is cast to
 * DownloadedFragment, so any other StickerView type throws.
 */
package app.options.downloaded;

import com.dev.stickermaker.ui.options.donwloaded.DownloadedAdapter;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedFragment;

public final class StickerActionListener implements DownloadedAdapter.OnPackClickListener {
    private final StickerPresenter presenter;

    public StickerActionListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPackClick(long packId, String name, int position) {
        if (presenter.view != null) {
            ((DownloadedFragment) presenter.view).openPackDetail(packId, name, position);
        }
    }

}
