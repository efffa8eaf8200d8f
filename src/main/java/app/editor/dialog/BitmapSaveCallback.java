package app.editor.dialog;

import android.graphics.Bitmap;

import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.dev.stickermaker.ui.crop_edition.Crop_Edition;

import d.d.c.j.c_2;

import h.a.a.i_2;

import java.util.Objects;

/**
 * Stores the saved bitmap, hands it to the board and closes the crop screen with a fade.
 */
public class BitmapSaveCallback implements i_2
{


    public final Crop_Edition cropEdition;

    public BitmapSaveCallback(Crop_Edition cropEdition)
    {
        this.cropEdition = cropEdition;
    }

    @Override
    public void a(Bitmap bitmap)
    {
        cropEdition.previewBitmap = bitmap;
        // A null bitmap from the save falls back to the unedited source.
        BoardSticker.setCroppedImage(cropEdition.previewBitmap != null ? cropEdition.previewBitmap : cropEdition.bitmap);
        cropEdition.finish();
        cropEdition.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void a(Exception e)
    {
        // Errors are only logged, and the crop screen stays open.
        c_2 crashlytics = cropEdition.instance;
        crashlytics.a.g.a("Error Save Bitmap Edition Crop", Objects.requireNonNull(e.getMessage()));
    }
}
