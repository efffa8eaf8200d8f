/*
 * Receives the bitmap produced by the photo editor's save, stores it on the crop-edition screen,
 * hands it to BoardSticker and closes that screen with a fade. onFailure records a given failure's
 * message as a Crashlytics custom key on the screen's crashlytics instance.
 */
package app.editor.dialog;

import android.graphics.Bitmap;

import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.dev.stickermaker.ui.crop_edition.Crop_Edition;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;

import java.util.Objects;

public class BitmapSaveCallback implements OnSaveBitmap
{


    public final Crop_Edition cropEdition;

    public BitmapSaveCallback(Crop_Edition cropEdition)
    {
        this.cropEdition = cropEdition;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap)
    {
        cropEdition.previewBitmap = bitmap;
        // previewBitmap was just set to bitmap, so cropEdition.bitmap is used only when the editor
        // hands over null.
        BoardSticker.setCroppedImage(cropEdition.previewBitmap != null ? cropEdition.previewBitmap : cropEdition.bitmap);
        cropEdition.finish();
        cropEdition.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Version 3 of the editor reports no save failure to OnSaveBitmap; this logs one that a caller
     * hands over.
     */
    public void onFailure(Exception e)
    {
        FirebaseCrashlytics crashlytics = cropEdition.crashlytics;
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        crashlytics.setCustomKey("Error Save Bitmap Edition Crop", String.valueOf(e.getMessage()));
    }
}
