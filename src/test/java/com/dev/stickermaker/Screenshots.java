/*
 * Turns an activity's window into pixels and a file: render drains the main looper, lays out the
 * decor view at display size if no window has, and draws it into a new ARGB bitmap, which save
 * writes as PNG and distinctColors summarises.
 */
package com.dev.stickermaker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/** Renders an activity's window into a PNG. Needs @GraphicsMode(NATIVE) on the test. */
final class Screenshots {
    private Screenshots() {
    }

    static Bitmap render(Activity activity) {
        shadowOf(getMainLooper()).idle(); // let pending layout / Glide / Rx callbacks run
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        // A zero width or height means no layout pass has run; EXACTLY specs force the decor to
        // the display's pixel size, for example 720×1280 for a 360×640 dp screen at xhdpi.
        if (w == 0 || h == 0) { // not laid out by a window: lay it out at the display size
            android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    static File save(Bitmap bitmap, File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        // Missing parent folders are made; a relative file resolves against the working directory.
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than by throwing, so the false is
            // turned into an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Bitmap.compress failed for " + file);
            }
        }
        return file;
    }

    /** Number of distinct colours, sampled on a grid: 1 means a blank picture. */
    static int distinctColors(Bitmap bitmap) {
        Set<Integer> colors = new HashSet<>();
        // Samples every fourth pixel in both directions, so a 720×1280 picture gives 180×320 =
        // 57,600 samples.
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                colors.add(bitmap.getPixel(x, y));
            }
        }
        return colors.size();
    }

    static File projectDir() {
        return new File(System.getProperty("app.basedir", "."));
    }
}
