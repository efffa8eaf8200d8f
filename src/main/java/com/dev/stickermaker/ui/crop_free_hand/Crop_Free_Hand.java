/*
 * Lets the user cut a free-hand shape out of an image and hand the result back to BoardSticker.
 * onCreate loads the source bitmap and gives it to the crop view. cropImage turns the crop view's
 * points into a masked, trimmed bitmap shown in image, and sets cropped so that later colour taps
 * redraw a border on it through resetBorder. The save menu item passes the cut image, or the
 * source when there is none, to BoardSticker before finishing; reset returns to the marking state.
 * The cropped flag, croppedBitmap and cutOutline are the state these steps share.
 */
package com.dev.stickermaker.ui.crop_free_hand;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.dev.stickermaker.utils.ImageCropView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import app.preferences.AppPreferences;
import app.stickers.core.utils.BitmapUtils;
import app.preferences.PreferencesProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sticker.app.util.ImageHolder;

import app.util.AppUtils;

import java.util.List;
import java.util.Objects;

public class Crop_Free_Hand extends AppCompatActivity {

    public ImageCropView cropView;
    public Bitmap sourceBitmap;
    public Bitmap croppedBitmap;
    /**
     * False while points are being marked and true once a cut is shown; onItemClicked and the
     * title text follow it.
     */
    public boolean cropped = false;
    /** The outline of the cut, in the cut image's pixels; resetBorder draws it. */
    public Path cutOutline;
    public Unbinder unbinder;
    public Bundle extras;
    public FirebaseCrashlytics crashLogger;
    public AppPreferences preferences;
    public Intent intent;
    public RelativeLayout relative;
    public ConstraintLayout constraintLayout;
    public AppCompatImageView image;
    public MaterialTextView lblTitleBorder;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be used on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds the cut image from the marked points. The flag and the title change before any
     * drawing; if drawing throws, the catch sets both back, as the crop view is still on screen.
     */
    public void cropImage() {
        try {
            cropped = true;
            lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
            List<Point> points = cropView.getPoints();
            // The source is scaled to the crop view's size, so the points taken from that view
            // land on the matching pixels of this bitmap.
            Bitmap bitmap = BitmapUtils.resizeBitmap(sourceBitmap, cropView.getWidth(), cropView.getHeight());

            // A blank bitmap of the same size and config first receives the mask and then the
            // image.
            Bitmap bmpWithBorder = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

            Canvas canvas = new Canvas(bmpWithBorder);
            Path outlinePath = new Path();
            // An empty point list throws here, and the catch restores the marking state. The loop
            // also adds a zero-length segment back to the first point; the path is not closed
            // explicitly, but filling treats it as closed.
            outlinePath.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 0; i < points.size(); i++) {
                outlinePath.lineTo(points.get(i).x, points.get(i).y);
            }

            Paint output = new Paint();
            // A default Paint fills the shape in opaque black, which gives SRC_IN the alpha mask
            // that the bitmap is kept to.
            canvas.drawPath(outlinePath, output);

            // mark the path as a mask that only the bitmap will show through
            output.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, output);

            /**
             * Draw Border
             */
            output.setColor(Color.TRANSPARENT);
            output.setStyle(Paint.Style.STROKE);
            output.setStrokeWidth(0);
            canvas.drawPath(outlinePath, output);

            Region region = new Region();

            // The clip region is the whole bitmap, so the bounds are the shape's bounding box,
            // limited to the image. Example: points reaching from (40,30) to (200,150) give bounds
            // 40,30,200,150 and a 160 by 120 result.
            region.setPath(outlinePath, new Region(0, 0, bmpWithBorder.getWidth(), bmpWithBorder.getHeight()));

            Rect bounds = region.getBounds();
            // An empty region gives zero width, which makes createBitmap throw; the catch then
            // undoes the state change.
            croppedBitmap = Bitmap.createBitmap(bmpWithBorder, bounds.left, bounds.top, bounds.width(), bounds.height());
            cutOutline = new Path(outlinePath);
            // Shifting by the bounds puts the outline in the trimmed bitmap's pixels: in the
            // example above, (40,30) becomes (0,0).
            cutOutline.offset(-bounds.left, -bounds.top);

            image.setImageBitmap(croppedBitmap);
            image.setVisibility(View.VISIBLE);
            // The marking view and constraintLayout are hidden so only the cut shows; action_reset
            // makes them visible again.
            cropView.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text null, so the handler itself does
            // not fail.
            crashLogger.setCustomKey("Crop Free Hand - Cropping Image", String.valueOf(e.getMessage()));
            cropped = false;
            lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop__free__hand);
        preferences = PreferencesProvider.getInstance(this);
        setTitle(getResources().getString(R.string.activity_crop_free));
        // Stored language codes 0 to 5 map to locale tags; any other value leaves the locale as it
        // is.
        switch (preferences.getLanguage()) {
            case 1:
                setLanguage("en");
                break;
            case 3:
                setLanguage("fr");
                break;
            case 0:
                setLanguage("es");
                break;
            case 2:
                setLanguage("pt");
                break;
            case 4:
                setLanguage("it");
                break;
            case 5:
                setLanguage("de");
                break;
        }

        // Binding fills lblTitleBorder, image and the other view fields, so it must come before
        // they are used below.
        unbinder = ButterKnife.bind(this);
        extras = getIntent().getExtras();
        if (extras != null) {
            // intent stays null when the activity was started without extras, and that null is
            // what reaches getBitmapFromIntent.
            intent = (Intent) extras.get("intentData");
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // crashLogger must be set before cropImage runs, since its catch uses it.
        crashLogger = FirebaseCrashlytics.getInstance();


        lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));

        // A bitmap shared through ImageHolder takes priority. The intent is read only when none is
        // shared.
        sourceBitmap = ImageHolder.bitmap;
        if (sourceBitmap == null) {
            sourceBitmap = AppUtils.getBitmapFromIntent(intent, this);
        }
        cropView = findViewById(R.id.custView);

        cropView.setImage(sourceBitmap);
    }

    @Override
    public void onResume() {
        super.onResume();
        String message = getResources().getString(R.string.activity_crop_free_message);
        // It is built on every resume, so the hint shows again each time the screen returns.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.layout), message, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        // The long duration set here replaces the short one given to make.
        snackbar.setDuration(Snackbar.LENGTH_LONG);
        // A dark theme swaps the pair to primary-coloured text on white; otherwise the text is
        // white on primary. A null preferences falls to the light branch.
        if (preferences != null && preferences.isDarkTheme()) {
            snackbar.setTextColor(getResources().getColor(R.color.color_primary));
            view.setBackgroundColor(getResources().getColor(R.color.White));
        } else {
            snackbar.setTextColor(getResources().getColor(R.color.White));
            view.setBackgroundColor(getResources().getColor(R.color.color_primary));
        }
        snackbar.show();
    }

    public final void resetBorder() {
        // Only a cut image gets a border: its outline in the colour chosen last.
        if (croppedBitmap == null) {
            return;
        }
        // Drawing goes onto a mutable ARGB_8888 copy, and the copy then replaces croppedBitmap.
        // Each call therefore strokes on top of the previous result, so the newest colour lies
        // over any earlier border on the same outline.
        Bitmap bordered = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        // The 8 px stroke is centred on the outline; where the outline runs along the bitmap edge,
        // the outer half falls outside the bitmap and is clipped.
        border.setStrokeWidth(8f);
        // This is the colour last passed to cropView.setPointColor from onItemClicked.
        border.setColor(cropView.getPointColor());
        new Canvas(bordered).drawPath(cutOutline, border);
        croppedBitmap = bordered;
        image.setImageBitmap(croppedBitmap);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_bar_crop_free_hand, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields and button listeners set up by the binding; after this call the
        // views are null.
        unbinder.unbind();
    }

    /**
     * Each colour button passes its own index, 0 to 6, to the crop view. Before a cut, this only
     * sets the marking colour. After a cut, it also redraws the border through resetBorder, and
     * the title names what the colour now applies to.
     */
    public void onItemClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_black:
                if (cropped) {
                    cropView.setPointColor(0);
                    resetBorder();
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
                } else {
                    cropView.setPointColor(0);
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                }
                break;
            case R.id.btn_blue:
                if (cropped) {
                    cropView.setPointColor(1);
                    resetBorder();
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
                } else {
                    cropView.setPointColor(1);
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                }
                break;
            case R.id.btn_red:
                if (cropped) {
                    cropView.setPointColor(2);
                    resetBorder();
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
                } else {
                    cropView.setPointColor(2);
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                }
                break;
            case R.id.brn_gray:
                if (cropped) {
                    cropView.setPointColor(3);
                    resetBorder();
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
                } else {
                    cropView.setPointColor(3);
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                }
                break;
            case R.id.btn_yellow:
                if (cropped) {
                    cropView.setPointColor(4);
                    resetBorder();
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
                } else {
                    cropView.setPointColor(4);
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                }
                break;
            case R.id.btn_green:
                if (cropped) {
                    cropView.setPointColor(5);
                    resetBorder();
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
                } else {
                    cropView.setPointColor(5);
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                }
                break;
            case R.id.btn_light_blue:
                if (cropped) {
                    cropView.setPointColor(6);
                    resetBorder();
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_border));
                } else {
                    cropView.setPointColor(6);
                    lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and save both finish with a fade; only save writes a result to BoardSticker.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_save) {
            if (item.getItemId() == R.id.action_save) {
                // Without a cut, the unchanged source image is handed back.
                if (croppedBitmap != null) {
                    BoardSticker.setCroppedImage(croppedBitmap);
                } else {
                    BoardSticker.setCroppedImage(sourceBitmap);
                }
            }
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else if (item.getItemId() == R.id.action_reset) {
            // Reset also clears croppedBitmap, so resetBorder stops drawing and save falls back to
            // the source until a new cut is made.
            if (cropView != null) {
                cropped = false;
                croppedBitmap = null;
                lblTitleBorder.setText(getResources().getString(R.string.activity_crop_free_hand_title_color_point));
                image.setVisibility(View.GONE);
                cropView.setVisibility(View.VISIBLE);
                constraintLayout.setVisibility(View.VISIBLE);
                cropView.reset();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setLanguage(String language) {
        // Delegates to AppUtils.applyLocale for this activity.
        AppUtils.applyLocale(this, language);
    }
}
