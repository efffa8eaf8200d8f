package app.options.downloaded;

import com.dev.stickermaker.ui.options.donwloaded.DownloadedAdapter;

public final class StickerDeleteListener implements DownloadedAdapter.OnStickerIdListener{
    private final StickerPresenter presenter;

    public StickerDeleteListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStickerMissing(int stickerId) {
        if (presenter.view != null) {
            // Clears the image through the interactor with the presenter's repository; skipped
            // while view is null.
            presenter.interactor.clearStickerImage(presenter, stickerId, presenter.repository);
        }
    }
}
