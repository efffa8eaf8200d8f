/*
 * Forwards a tap on a home list item to the fragment that owns the presenter. It reads the
 * presenter's view at tap time, so the tap is dropped if the view has been cleared.
 */
package app.ui.home.download;

import com.dev.stickermaker.ui.options.home.HomeAdapter;
import com.dev.stickermaker.ui.options.home.HomeFragment;

import app.sticker.model.StickerPack2;

public final class HomeItemClickForwarder implements HomeAdapter.ItemClickListener {
    private final HomeDownloadPresenter presenter;

    @Override // com.dev.stickermaker.ui.options.home.HomeAdapter.ItemClickListener
    public final void onItemClick(StickerPack2 stickerPack) {
        HomeFragment homeFragment = (HomeFragment) this.presenter.view;
        if (homeFragment != null) {
            // Opens the pack download screen for the tapped pack, unlike the download button,
            // which goes to onPackageSelected.
            homeFragment.openPackageDownload(stickerPack);
        }
    }

    public HomeItemClickForwarder(HomeDownloadPresenter homeDownloadPresenter) {
        this.presenter = homeDownloadPresenter;
    }
}
