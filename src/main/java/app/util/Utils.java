/*
 * Static helpers for equality and hashing, main-thread checks, hex encoding of digests, bitmap
 * size math and small collection builders. Most keep no state; toHex alone shares the static
 * hexBuffer and locks on it so concurrent calls don't overwrite each other's output.
 */
package app.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import com.bumptech.glide.load.model.Model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class Utils {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    public static final char[] hexBuffer = new char[64];

    public static int hashFloat(float value) {
        // Adds 527 to the raw IEEE bits: 0.0f hashes to 527 and 1.0f (bits 1065353216) to
        // 1065353743; -0.0f and 0.0f differ because their bits differ.
        return Float.floatToIntBits(value) + 527;
    }

    public static boolean areEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        }

        // A Model on the left is compared through its own isEquivalentTo(b), not equals.
        if (a instanceof Model) {
            Model key = (Model) a;

            return key.isEquivalentTo(b);
        }

        return a.equals(b);
    }

    public static boolean areEqualNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    public static void assertMainThread() {
        if (!(isOnMainThread())) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    /**
     * Each byte becomes two lowercase hex chars, high nibble first, so 0xAF gives "af". The shared
     * buffer holds 64 chars, so digests over 32 bytes throw ArrayIndexOutOfBoundsException; an
     * empty digest gives an empty string.
     */
    public static String toHex(byte[] digest) {
        synchronized (hexBuffer) {
            char[] result = hexBuffer;

            for (int i = 0; i < digest.length; i++) {
                int b = digest[i] & 0xff;
                result[i * 2] = hexDigits[b >>> 4];
                result[i * 2 + 1] = hexDigits[b & 0xf];
            }

            return new String(result, 0, digest.length * 2);
        }
    }

    // Integer.MIN_VALUE is accepted as a valid special size
    public static boolean areDimensionsValid(int width, int height) {
        // Both sides must pass: 100 by 50 gives true, 0 by 50 gives false, and 100 by -5 gives
        // false.
        return width > 0 || width == Integer.MIN_VALUE ? height > 0 || height == Integer.MIN_VALUE : false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        } else {
            int bitmapByteCount;

            try {
                bitmapByteCount = bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                // Falls back to rows times bytes per row; for example, 100 rows of 400 bytes give
                // 40000.
                bitmapByteCount = bitmap.getHeight() * bitmap.getRowBytes();
            }

            return bitmapByteCount;
        }
    }

    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        int pixelCount = width * height;
        Bitmap.Config actualConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
        int bytesPerPixel = 4;
        // A null config is sized as ARGB_8888, and configs not listed, ARGB_8888 among them, keep
        // 4 bytes per pixel. Example: 100 by 50 in RGB_565 is 5000 pixels times 2, so 10000; int
        // products past Integer.MAX_VALUE wrap.
        switch (actualConfig) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            default:
                break;
        }
        return pixelCount * bytesPerPixel;
    }

    public static int combineHash(Object key, int currentHash) {
        // Folds one key into a running hash with factor 31; null adds 0, so combineHash(null, 17)
        // is 527.
        return currentHash * 31 + (key == null ? 0 : key.hashCode());
    }

    public static <T> List<T> filterNulls(Collection<T> collection) {
        List<T> result = new ArrayList<>(collection.size());

        for (T item : collection) {
            if (item != null) {
                result.add(item);
            }
        }

        return result;
    }

    public static <T> Queue<T> newQueue(int size) {
        // size is only the initial capacity; the deque grows past it and rejects null elements.
        return new ArrayDeque<>(size);
    }
}
