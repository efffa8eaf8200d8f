/*
 * A single static, mutable bitmap slot that screens share; the holder itself never copies, checks
 * or clears it.
 */
package com.sticker.app.util;

import android.graphics.Bitmap;

/**
 * Hands the sticker board's current image to the crop and edit screens, which start from it
 * rather than from the originally picked picture.
 */
public final class ImageHolder {

    public static Bitmap bitmap;

    private ImageHolder() {
    }
}
