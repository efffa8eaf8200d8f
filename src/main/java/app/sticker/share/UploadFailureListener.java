/*
 * Reports a failed tray image download: the progress dialog is hidden and the exception message is
 * passed to onDownloadError. Once the controller's view is null it does nothing, and no sticker
 * download is started.
 */
package app.sticker.share;

import com.google.android.gms.tasks.OnFailureListener;

public final class UploadFailureListener implements OnFailureListener {
    private final StickerShareInteractor.ShareCallback view;

    @Override
    public final void onFailure(Exception exception) {
        String message = exception.getMessage();
        StickerShareController controller = (StickerShareController) this.view;
        StickerPackView packView = controller.view;
        if (packView != null) {
            packView.hideProgressDialog();
            controller.view.onDownloadError(message);
        }
    }

    public UploadFailureListener(StickerShareInteractor.ShareCallback view) {
        this.view = view;
    }
}
