/*
 * Stand-in for Android-Image-Cropper's CropImageView (not served by any registry here): the image
 * fitted in the view, rotated in steps of the caller's choosing, under a crop window that a drag
 * moves (from inside) or resizes (from near a corner). The crop is the part of the rotated image
 * under the window, in a rectangle or an oval (outside of which it is transparent).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final RectF cropRect;
        private final int rotation;

        CropResult(Bitmap bitmap, RectF cropRect, int rotation) {
            this.bitmap = bitmap;
            this.cropRect = cropRect;
            this.rotation = rotation;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public RectF getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }

        public boolean isSuccessful() {
            // The real result reports success by having no error, not by holding a bitmap.
            return bitmap != null;
        }
    }

    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /** The crop window, in the rotated image's pixels. */
    private final RectF window = new RectF();
    private Bitmap source;
    private Bitmap rotated;
    private int rotatedDegrees;
    private CropShape cropShape = CropShape.RECTANGLE;
    private OnCropImageCompleteListener listener;
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4f);
        windowPaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.argb(120, 0, 0, 0));
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        rotatedDegrees = 0;
        updateRotated(true);
    }

    /** Turns the image (not the view) by the given degrees, clockwise. */
    public void rotateImage(int degrees) {
        // This also resets the crop window to the middle of the image, while the real view turns
        // the crop window along with the image.
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
        updateRotated(true);
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = ((degrees % 360) + 360) % 360;
        updateRotated(true);
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** The crop window in the rotated image's pixels. */
    public RectF getCropRect() {
        // The real view gives this rectangle in the source bitmap's unrotated pixels instead.
        return new RectF(window);
    }

    public void setCropRect(RectF rect) {
        window.set(rect);
        clampWindow();
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    private void updateRotated(boolean resetWindow) {
        if (source == null) {
            rotated = null;
        } else if (rotatedDegrees == 0) {
            rotated = source;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotatedDegrees);
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        if (rotated != null && resetWindow) {
            // the window starts over the middle 80 % of the image
            float w = rotated.getWidth();
            float h = rotated.getHeight();
            window.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
        }
        invalidate();
    }

    /** The part of the rotated image under the crop window; outside an oval window it is transparent. */
    public Bitmap getCroppedImage() {
        if (rotated == null) {
            return null;
        }
        int left = Math.round(window.left);
        int top = Math.round(window.top);
        int width = Math.max(1, Math.round(window.width()));
        int height = Math.max(1, Math.round(window.height()));
        Bitmap crop = Bitmap.createBitmap(rotated, left, top, Math.min(width, rotated.getWidth() - left),
                Math.min(height, rotated.getHeight() - top));
        // The real getCroppedImage returns the plain rectangle even for an oval shape, and masking
        // to an oval is left to a separate helper of that library.
        if (cropShape == CropShape.RECTANGLE) {
            return crop;
        }
        Bitmap oval = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, crop.getWidth(), crop.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(crop, 0, 0, paint);
        return oval;
    }

    /** Crops, then hands the result to the listener on the main thread, as the library does. */
    public void getCroppedImageAsync() {
        // The crop runs here on the calling thread and only the listener call is posted, while the
        // real view crops in a background task.
        final Bitmap crop = getCroppedImage();
        post(() -> {
            if (listener != null) {
                listener.onCropImageComplete(this, new CropResult(crop, getCropRect(), rotatedDegrees));
            }
        });
    }

    /** The scale and offsets that fit the rotated image in the view. */
    private float[] fit() {
        float scale = Math.min(getWidth() / (float) rotated.getWidth(), getHeight() / (float) rotated.getHeight());
        return new float[]{scale, (getWidth() - rotated.getWidth() * scale) / 2f, (getHeight() - rotated.getHeight() * scale) / 2f};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotated == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float[] fit = fit();
        RectF image = new RectF(fit[1], fit[2], fit[1] + rotated.getWidth() * fit[0], fit[2] + rotated.getHeight() * fit[0]);
        canvas.drawBitmap(rotated, null, image, null);
        RectF shown = new RectF(fit[1] + window.left * fit[0], fit[2] + window.top * fit[0],
                fit[1] + window.right * fit[0], fit[2] + window.bottom * fit[0]);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(shown, Path.Direction.CW);
            canvas.drawPath(outside, shadePaint);
            canvas.drawOval(shown, windowPaint);
        } else {
            outside.addRect(shown, Path.Direction.CW);
            canvas.drawPath(outside, shadePaint);
            canvas.drawRect(shown, windowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rotated == null || getWidth() == 0) {
            return false;
        }
        float[] fit = fit();
        float x = (event.getX() - fit[1]) / fit[0];
        float y = (event.getY() - fit[2]) / fit[0];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float corner = Math.max(window.width(), window.height()) * 0.2f;
                // Only the bottom-right corner resizes in this stub, while the real window can be
                // resized from any corner or edge.
                resizing = Math.abs(x - window.right) < corner && Math.abs(y - window.bottom) < corner;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    window.right = Math.max(window.left + 1, window.right + x - lastX);
                    window.bottom = Math.max(window.top + 1, window.bottom + y - lastY);
                } else {
                    window.offset(x - lastX, y - lastY);
                }
                clampWindow();
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void clampWindow() {
        if (rotated == null) {
            return;
        }
        float w = rotated.getWidth();
        float h = rotated.getHeight();
        // at most the image's size, then moved back inside at that size (never cut), so the window
        // always keeps a positive size
        window.right = window.left + Math.min(window.width(), w);
        window.bottom = window.top + Math.min(window.height(), h);
        window.offset(Math.max(0, -window.left), Math.max(0, -window.top));
        window.offset(Math.min(0, w - window.right), Math.min(0, h - window.bottom));
    }
}
