/*
 * A single static helper that scales a bitmap to a fixed width and height, ignoring its aspect
 * ratio.
 */
package app.stickers.core.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the crop screens.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap scaled to exactly width x height, the way a view that stretches its image shows it.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Passing true for the filter flag gives smoothed, bilinear scaling instead of
        // nearest-pixel scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
