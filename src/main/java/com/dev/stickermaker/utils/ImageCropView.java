/*
 * A custom View that draws its bitmap stretched to the view's bounds and records touch points as a
 * polyline in the selected colour. A down touch starts a new outline, move touches extend it, and
 * an up touch adds the last point. If the host is Crop_Free_Hand and there are more than two
 * points, it calls cropImage, which can read the points through getPoints.
 */
package com.dev.stickermaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dev.stickermaker.ui.crop_free_hand.Crop_Free_Hand;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-hand crop surface: shows the image stretched to the view's size and records the outline
 * the user draws over it, in the chosen colour. Lifting the finger closes the outline and asks the
 * crop screen to cut the image along it.
 */
public class ImageCropView extends View {

    /** The point colours by index: black, blue, red, gray, yellow, green, light blue. */
    public static final int[] COLORS = {Color.BLACK, Color.BLUE, Color.RED, Color.GRAY, Color.YELLOW, Color.GREEN,
            Color.rgb(3, 169, 244)};

    /**
     * The points are in view pixels, not image pixels. getPoints hands out this same list, so the
     * caller sees later touches as well.
     */
    private final List<Point> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    /**
     * The image is drawn stretched to the view's size, so its aspect ratio is not kept.
     */
    private Bitmap image;
    private int pointColor = COLORS[0];

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style draws only the outline; the enclosed area is not filled.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(pointColor);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPointColor(int index) {
        // The index must be between 0 and 6, or the array lookup throws
        // ArrayIndexOutOfBoundsException.
        pointColor = COLORS[index];
        paint.setColor(pointColor);
        invalidate();
    }

    public int getPointColor() {
        return pointColor;
    }

    /** Clears the outline so that a new one can be drawn. */
    public void reset() {
        points.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch throws away the previous outline, so every stroke starts fresh.
                points.clear();
                // The int cast drops fractional coordinates.
                points.add(new Point((int) event.getX(), (int) event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                points.add(new Point((int) event.getX(), (int) event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                points.add(new Point((int) event.getX(), (int) event.getY()));
                // an outline needs three points to enclose anything
                if (points.size() > 2 && getContext() instanceof Crop_Free_Hand) {
                    ((Crop_Free_Hand) getContext()).cropImage();
                }
                break;
            default:
                // Other actions, such as a cancel, are not consumed and leave the points as they
                // are.
                return false;
        }
        // The view redraws after every handled touch so the line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            // The bounds are reset on every draw, so the image follows changes in the view's size.
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(image, null, bounds, null);
        }
        if (points.isEmpty()) {
            return;
        }
        // The path is rebuilt from all points on each draw and is never closed, so it is drawn as
        // an open line from the first point to the last.
        Path outline = new Path();
        outline.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            outline.lineTo(points.get(i).x, points.get(i).y);
        }
        canvas.drawPath(outline, paint);
    }
}
