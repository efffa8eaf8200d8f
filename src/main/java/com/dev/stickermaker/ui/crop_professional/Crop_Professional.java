/*
 * Lets the user crop an image and hands the result back to the sticker board. onCreate inflates
 * the layout, applies the stored language, binds the views through ButterKnife and then loads the
 * bitmap in setupImage. onResume shows a themed hint and registers the activity as the crop
 * listener; onDestroy removes that listener and unbinds. The action bar can rotate the image,
 * switch the crop frame between oval and rectangle, or start an asynchronous crop. When that crop
 * completes, the bitmap goes to BoardSticker and the screen closes with a fade.
 */
package com.dev.stickermaker.ui.crop_professional;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.util.AppUtils;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sticker.app.util.ImageHolder;

public class Crop_Professional extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

    public CropImageView cropImageView;

    public Unbinder unbinder;
    public Bundle extras;
    public Intent sourceIntent;
    /**
     * The image loaded for cropping; it is also what BoardSticker receives when the cropped bitmap
     * comes back null.
     */
    public Bitmap originalBitmap;
    public Bitmap croppedBitmap;

    public FirebaseCrashlytics crashLogger;

    public ConstraintLayout layout;

    public AppPreferences preferences;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources in this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Must run after ButterKnife.bind, because it writes into cropImageView. ImageHolder.bitmap is
     * used when it is set. Otherwise the bitmap is decoded from the Intent stored under
     * "intentData"; with no extras, sourceIntent stays null and is still passed to
     * AppUtils.getBitmapFromIntent.
     */
    public void setupImage() {
        extras = getIntent().getExtras();
        if (extras != null) {
            sourceIntent = (Intent) extras.get("intentData");
        }
        // The up arrow this enables is handled in onOptionsItemSelected through android.R.id.home.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read only in the failure branch of onCropImageComplete.
        crashLogger = FirebaseCrashlytics.getInstance();
        originalBitmap = ImageHolder.bitmap != null ? ImageHolder.bitmap : AppUtils.getBitmapFromIntent(sourceIntent, this);
        cropImageView.setImageBitmap(originalBitmap);
    }

    /**
     * Reached after getCroppedImageAsync from the save action. The bitmap is read from
     * cropImageView, and a null crop falls back to originalBitmap before it is passed to
     * BoardSticker. With a null result nothing is handed on, the screen stays open, and only a
     * custom key is recorded.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (result != null) {
            croppedBitmap = cropImageView.getCroppedImage();
            BoardSticker.setCroppedImage(croppedBitmap == null ? originalBitmap : croppedBitmap);
            finish();
            // Called right after finish, so the fade applies to this screen's exit.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else
            crashLogger.setCustomKey("Error crop Professional", "not cropping");


    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop__professional);
        // Must be set before the language switch below, and onResume reads it again to pick the
        // snackbar colours.
        preferences = PreferencesProvider.getInstance(this);
        setTitle(getResources().getString(R.string.activity_crop_professional));
        // Maps the stored index to a language code: 0 es, 1 en, 2 pt, 3 fr, 4 it, 5 de. For
        // example, 2 applies "pt". Any other value leaves the locale unchanged.
        switch (preferences.getLanguage()) {
            case 0:
                setLanguage("es");
                break;
            case 1:
                setLanguage("en");
                break;
            case 2:
                setLanguage("pt");
                break;
            case 3:
                setLanguage("fr");
                break;
            case 4:
                setLanguage("it");
                break;
            case 5:
                setLanguage("de");
                break;
        }
        // Fills cropImageView and layout through Crop_Professional_ViewBinding; setupImage depends
        // on both being set.
        unbinder = ButterKnife.bind(this);
        setupImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bound ConstraintLayout anchors the hint, and the hint is shown on every resume, not
        // only on first launch.
        Snackbar snackbar = Snackbar.make(layout, getResources().getString(R.string.activity_crop_profesional_message), Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        // LENGTH_LONG replaces the LENGTH_SHORT given to make.
        snackbar.setDuration(Snackbar.LENGTH_LONG);
        // Text and background colours swap with the preferred theme
        if (preferences != null && preferences.isDarkTheme()) {
            snackbar.setTextColor(getResources().getColor(R.color.color_primary));
            snackbarView.setBackgroundColor(getResources().getColor(R.color.White));
        } else {
            snackbar.setTextColor(getResources().getColor(R.color.White));
            snackbarView.setBackgroundColor(getResources().getColor(R.color.color_primary));
        }
        snackbar.show();

        // Registered on each resume so that the save action's async crop reports back here.
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_bar_crop_professional, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared before unbind sets cropImageView to null; in the other order
        // this call would hit a null field.
        cropImageView.setOnCropImageCompleteListener(null);
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        if (item.getItemId() == R.id.action_rotate) {
            // Steps through 0, 90, 180, 270 and 360 degrees, then back to 0
            if (cropImageView.getRotatedDegrees() == 0 || cropImageView.getRotatedDegrees() == 90) {
                cropImageView.rotateImage(90);
            } else if (cropImageView.getRotatedDegrees() == 180 || cropImageView.getRotatedDegrees() == 270) {
                cropImageView.rotateImage(90);
            } else if (cropImageView.getRotatedDegrees() == 360) {
                cropImageView.setRotatedDegrees(0);
            }

            return true;
        }
        if (item.getItemId() == R.id.action_shape) {
            // OVAL switches to RECTANGLE, and any other shape switches to OVAL.
            if (cropImageView.getCropShape().equals(CropImageView.CropShape.OVAL))
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            else
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);

            return true;
        }
        if (item.getItemId() == R.id.action_save) {
            // The crop runs off the UI thread; its result arrives in onCropImageComplete through
            // the listener set in onResume.
            cropImageView.getCroppedImageAsync();
            return true;
        }
        // Items not matched above get the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the two-letter code to AppUtils.applyLocale for this activity.
     */
    public void setLanguage(String lang) {
        AppUtils.applyLocale(this, lang);
    }

}
