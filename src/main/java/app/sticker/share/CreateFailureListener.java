/*
 * Turns a failed per-sticker download into an error on screen: it hides the progress dialog and
 * passes the exception message to onDownloadError, unless the controller's view is already null.
 */
package app.sticker.share;

import com.google.android.gms.tasks.OnFailureListener;

public final class CreateFailureListener implements OnFailureListener {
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

    public CreateFailureListener(StickerShareInteractor.ShareCallback view) {
        this.view = view;
    }
}
