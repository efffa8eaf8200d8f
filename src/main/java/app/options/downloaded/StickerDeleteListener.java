package app.options.downloaded;

import com.dev.stickermaker.ui.options.donwloaded.DownloadedAdapter;

public final class StickerDeleteListener implements DownloadedAdapter.OnStickerIdListener{
    private final StickerPresenter presenter;

    public StickerDeleteListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStickerMissing(int pid) {
        StickerPresenter presenter = this.presenter;
        if ((presenter.view != null)) {
            // Deletes through the interactor with the presenter's repository; skipped while view
            // is null.
            presenter.interactor.deleteSticker(presenter, pid, presenter.pack);
        }
    }
}
