/*
 * Shows a picked image in a preview and lets the user open one of three editors on it or save it
 * into a sticker pack. onCreate reads the launch extras, decodes the image from intentData into
 * the static cropBitmap and ImageHolder.bitmap, and loads an interstitial ad, which onResume may
 * then show. The activity implements StickerPackScreen and is handed to StickerPackPresenter.
 * Saving starts with presenter.saveImage; onImageSaved derives a .webp file name and requests a
 * delayed update, and onRecordUpdated closes the screen. Gallery results and the static
 * setCroppedImage replace the image being shown.
 */
package com.dev.stickermaker.ui.board_sticker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.crop_edition.Crop_Edition;
import com.dev.stickermaker.ui.crop_free_hand.Crop_Free_Hand;
import com.dev.stickermaker.ui.crop_professional.Crop_Professional;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.sticker.presenter.StickerPackPresenter;
import app.sticker.presenter.StickerPackScreen;
import app.sticker.presenter.StickerPackWorker;
import app.preferences.AppPreferences;
import com.sticker.app.util.ImageHolder;
import app.preferences.PreferencesProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoardSticker extends AppCompatActivity implements StickerPackScreen, Permission.PermissionListener {

    //region UI
    public Unbinder unbinder;
    public MaterialTextView lblSave;
    public ProgressBar progressBar;
    public ConstraintLayout constraintLayout;
    public MaterialButton cropProfessional, editImage, cropFree, btn_add;
    /**
     * Static so the static setCroppedImage can reach it. It points at the view of whichever
     * instance last ran onCreate.
     */
    public static AppCompatImageView imageViewCrop;
    //endregion
    public DialogFragment permissionDialog;
    public InterstitialAd interstitialAd;
    public FirebaseCrashlytics crashlytics;
    public AppPreferences preferences;
    /**
     * Cleared and rebuilt on every onImageSaved call.
     */
    public String fileNameWithoutExtension = null;
    public String namePackage;
    /**
     * onImageSaved treats -1 specially. Without extras it stays 0.
     */
    public int position;
    public int stickerId;
    public long stickerPackId;
    public String imageData;
    /**
     * Source of the image: decoded in onCreate, forwarded to every editor, and its data URI
     * supplies the saved file name.
     */
    public Intent intentData;
    public StickerPackPresenter presenter;
    public Bundle extras;
    /**
     * Holds the image in its current edited state. onCreate, gallery results and setCroppedImage
     * replace it, and saving uses whatever it holds at that moment.
     */
    public static Bitmap cropBitmap;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // loaded from resources through the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Needs interstitialAd created and given its unit id first, which onCreate does before calling
     * this.
     */
    public void loadInterstitial() {
        AppUtils.initAds(this, getString(R.string.intersticialId));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * If the ad has not finished loading, nothing is shown and nothing retries.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    @Override
    public void showInfoMessage(String message) {
        // Both message callbacks show the same save-error toast. The message text goes only to a
        // Crashlytics custom key, which differs between the two methods.
        Toast.makeText(this, getResources().getString(R.string.board_sticker_save_error), Toast.LENGTH_SHORT).show();
        crashlytics.setCustomKey("onErrorSaveSticker Folder- Board Sticker", message);
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, getResources().getString(R.string.board_sticker_save_error), Toast.LENGTH_SHORT).show();
        crashlytics.setCustomKey("onErrorSaveSticker - Board Sticker", message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_sticker);
        preferences = PreferencesProvider.getInstance(this);

        int language = preferences.getLanguage();
        // Codes 0 to 5 pick es, en, pt, fr, it and de in that order; any other value leaves the
        // locale unchanged.
        switch (language) {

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
        setTitle(getResources().getString(R.string.activity_package_sticker_board));
        unbinder = ButterKnife.bind(this);
        // The activity is passed in two parameters; onDestroy later clears presenter.screen.
        presenter = new StickerPackPresenter(new StickerPackWorker(), this, this);
        this.extras = getIntent().getExtras();
        // Without extras every field keeps its default, so intentData stays null. Bundle getters
        // also return 0 or null for any missing key.
        if (extras != null) {
            this.position = extras.getInt("position");
            this.stickerId = extras.getInt("stickerId");
            this.stickerPackId = extras.getLong("stickerPackId");
            this.intentData = (Intent) extras.get("intentData");
            this.imageData = extras.getString("imageData");
            this.namePackage = extras.getString("namePackage");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        imageViewCrop = findViewById(R.id.img_crop_image_view);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intersticialId));
        crashlytics = FirebaseCrashlytics.getInstance();
        // The same decoded bitmap is stored in both cropBitmap and ImageHolder.bitmap.
        cropBitmap = AppUtils.getBitmapFromIntent(intentData, this);
        ImageHolder.bitmap = cropBitmap;
        this.loadInterstitial();
        imageViewCrop.setImageBitmap(cropBitmap);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Clears the presenter's screen field, which pointed at this activity.
        presenter.screen = null;
    }

    @OnClick({R.id.cropProfessional, R.id.cropFree, R.id.editImage, R.id.btn_add})
    public void onItemClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.cropFree:
                intent = new Intent(this, Crop_Free_Hand.class);
                intent.putExtra("intentData", intentData);
                intent.putExtra("imageData", imageData);
                // Refreshed at click time because cropBitmap may have changed since onCreate,
                // through setCroppedImage or a gallery pick.
                ImageHolder.bitmap = cropBitmap;

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.cropProfessional:
                intent = new Intent(this, Crop_Professional.class);
                intent.putExtra("intentData", intentData);
                intent.putExtra("imageData", imageData);
                ImageHolder.bitmap = cropBitmap;

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.editImage:
                intent = new Intent(this, Crop_Edition.class);
                intent.putExtra("intentData", intentData);
                intent.putExtra("imageData", imageData);
                ImageHolder.bitmap = cropBitmap;

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_add:
                presenter.saveImage(intentData, position, namePackage, cropBitmap);

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else if (item.getItemId() == R.id.action_save) {

            return true;


        } else if (item.getItemId() == R.id.action_image) {
            presenter.pickImage();
            return true;


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the empty state each time the screen comes back to the foreground.
        presenter.hideEmptyState();
        if (preferences != null) {

            // A reward stays active only while the elapsed time since getRewardTime is below 2.
            // For example, 1 keeps it; 2 or more clears it and shows a toast. The ad check below
            // reads the updated flag.
            if (preferences.isRewarded()) {
                boolean finished;

                if (AppUtils.getElapsedTime(preferences.getRewardTime()) < 2) {
                    finished = true;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.string_message_load_rewarded_add_finished_time), Toast.LENGTH_SHORT).show();
                    finished = false;
                }

                preferences.setRewarded(finished);

            }

            if (AppUtils.shouldShowAds(preferences.isRewarded())) {
                this.showInterstitial();
            }
        }

    }


    /**
     * Static, so it can be called without an instance. It needs onCreate to have set
     * imageViewCrop, and it does not touch ImageHolder.bitmap.
     */
    public static void setCroppedImage(Bitmap bitmap) {

        cropBitmap = bitmap;
        imageViewCrop.setImageBitmap(bitmap);

    }

    @Override
    public void onRecordUpdated() {
        // Closes the board with the same fade transition used by the other exits.
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Ignores the finished flag and opens this app's system settings page in every case.
     */
    @Override
    public void onAccept(boolean finished) {

        AppUtils.openAppSettings(this);
    }

    public final void showPermissionDialog() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // An earlier dialog with the same tag is removed in the same transaction, so at most one
        // permission dialog is shown.
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag("dialog_permission");
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }

        // Add this transaction to the back stack
        transaction.addToBackStack((String) null);

        // Create and show the dialog.
        permissionDialog = new Permission(this);
        permissionDialog.show(transaction, "dialog_permission");
    }

    @Override
    public void hideLoading() {
        lblSave.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        btn_add.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        imageViewCrop.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoading() {
        // Swaps the save button, preview and layout for the saving label and spinner; hideLoading
        // reverses each of these views.
        btn_add.setVisibility(View.GONE);
        lblSave.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.GONE);
        imageViewCrop.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showEmptyState() {

        // The empty state is what triggers the permission dialog.
        showPermissionDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful gallery pick that carries data counts; anything else keeps the current
        // image.
        if (resultCode == RESULT_OK && requestCode == PreferencesProvider.REQUEST_GALLERY && data != null) {
            intentData = data;
            // Stores the intent's string form, not its URI string.
            imageData = data.toString();
            setCroppedImage(AppUtils.getBitmapFromIntent(data, this));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_action_bar_board_sticker, menu);


        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            case AppUtils.STORAGE_PERMISSION_REQUEST: {

                // An empty result array means the request was cancelled, so nothing is done.
                if (grantResults.length > 0) {

                    // Collects the indexes of permissions for which the system still offers a
                    // rationale. Granted permissions, and those denied permanently, return false
                    // and are skipped.
                    List<Integer> rejectedPermissionIndex = new ArrayList<>();

                    for (int i = 0; i < permissions.length; i++) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            rejectedPermissionIndex.add(i);
                        }
                    }

                    int size = rejectedPermissionIndex.size();

                    if (size != 0) {

                        boolean success = true;

                        // Stops at the first collected index that was denied. For example, a
                        // rationale for index 1 with grantResults[1] denied shows the dialog.
                        for (int i = 0; i < size; i++) {
                            success = grantResults[rejectedPermissionIndex.get(i)] == PackageManager.PERMISSION_GRANTED;

                            if (!success)
                                break;
                        }

                        if (!success) {
                            showPermissionDialog();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void pickImage() {
        AppUtils.openGallery(this);


    }

    @Override
    public void onImageSaved() {
        String name = null;
        fileNameWithoutExtension = null;
        // Needs intentData with a data URI, which AppUtils.getPath turns into a file path.
        File file = new File(AppUtils.getPath(this, intentData.getData()));
        // For "my-pic.jpg", the substring up to and including the last dot gives "my-pic.", and
        // stripping non-alphanumerics leaves "mypic", so the name is "mypic.webp". A name without
        // a dot gives an empty base and just ".webp".
        fileNameWithoutExtension = file.getName().substring(0, file.getName().lastIndexOf(".") + 1);
        name = fileNameWithoutExtension.replaceAll("[^a-zA-Z0-9]", "") + ".webp";

        // -1 keeps the bare name; any other position is prefixed, e.g. 3 gives "3mypic.webp". The
        // size passed is the in-memory bitmap byte count, not a file size.
        if (position == -1)
            presenter.runDelayedUpdate(stickerId, name, cropBitmap.getByteCount(), position, stickerPackId);
        else
            presenter.runDelayedUpdate(stickerId, position + name, cropBitmap.getByteCount(), position, stickerPackId);
    }

    public void setLanguage(String lang) {

        AppUtils.applyLocale(this, lang);
    }


}
