/*
 * Drives the screen where a user names a new sticker pack, sets its author and up to three tags,
 * and can pick a cover image from the gallery. The picked image's intents are kept in imageUri,
 * imageIntent and pickedIntent until the pack is saved or the delete action clears them. Saving
 * runs in stages: savePackage passes the current storage permission to the presenter;
 * onSaveRequested gathers name, author and tags and calls createPack; onPackCreated stores the
 * pack name and passes its id and tags to saveTags; onPackIdReady writes the cover as WebP under
 * that name's folder and opens the detail screen. Each stage that calls back into the presenter
 * first checks that presenter.view is not null, and onDestroy clears that field.
 */
package com.dev.stickermaker.ui.package_sticker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dev.stickermaker.R;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.Tag;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import app.packs.presenter.PackManager;
import app.packs.presenter.PackPresenter;
import app.packs.presenter.PackView;
import app.sticker.repository.StickerPackRepository;
import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.AppUtils;

/**
 * Serves as the presenter's PackView, receiving validation, loading and save-stage callbacks, and
 * as the listener for the Permission dialog's accept button.
 */
public class Package_Sticker_Activity extends AppCompatActivity implements PackView, Permission.PermissionListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    @BindView(R.id.layoutPackage)
    public TextInputLayout layoutPackage;
    @BindView(R.id.layoutAuthor)
    public TextInputLayout layoutAuthor;
    @BindView(R.id.layoutTag)
    public TextInputLayout layoutTag;
    @BindView(R.id.txtNamePackage)
    public TextInputEditText txtNamePackage;
    @BindView(R.id.txtNameAuthor)
    public TextInputEditText txtNameAuthor;
    @BindView(R.id.txtNameTag)
    public TextInputEditText txtNameTag;
    @BindView(R.id.imgFoto)
    public AppCompatImageView imgFoto;
    @BindView(R.id.speedDial)
    public SpeedDialView speedDialView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.chip_group)
    public ChipGroup chip_group;
    @BindView(R.id.lblAdvice)
    public MaterialTextView lblAdvice;
    @BindView(R.id.lblContent)
    public MaterialTextView lblContent;
    @BindView(R.id.lottie)
    public LottieAnimationView lottie;
    @BindView(R.id.btn_add)
    public MaterialButton btn_add;

    /**
     * Returned by ButterKnife.bind in onCreate; unbind in onDestroy sets every bound view field to
     * null.
     */
    public Unbinder unbinder;
    /**
     * Set from the created pack in onPackCreated and read by onPackIdReady for the folder path and
     * the detail screen extra, so it must be assigned before that callback runs.
     */
    public String packageName;
    public DialogFragment permissionDialog;
    public PackPresenter presenter;
    public ActionBar actionBar;
    public FirebaseCrashlytics crashlytics;
    /**
     * Set by both gallery and camera results. onPackIdReady writes a picked image only when this
     * is non-null; otherwise it writes the placeholder drawable.
     */
    public Uri imageUri = null;
    public Intent imageIntent = null;
    /**
     * Set only for gallery results, so onSaveRequested derives the WebP name from the picked file
     * only after a gallery pick.
     */
    public Intent pickedIntent = null;
    public String imageName = null;
    public AppPreferences preferences;

    static {
        // Lets AppCompat inflate vector drawables from resources. It sits in a static block so it
        // takes effect before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package__sticker_);
        setTitle(getResources().getString(R.string.activity_package_sticker_create));

        // Language index 0 to 5 maps to es, en, pt, fr, it and de; any other value applies no
        // locale here.
        preferences = PreferencesProvider.getInstance(this);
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


        // Binding must happen before any bound field below is used, since those fields stay null
        // until then.
        this.unbinder = ButterKnife.bind(this);
        crashlytics = FirebaseCrashlytics.getInstance();
        this.presenter = new PackPresenter(new PackManager(), this, new StickerPackRepository(this), this);
        this.setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        speedDialView.addActionItem(new SpeedDialActionItem.Builder(R.id.action_delete, R.drawable.ic_delete_image)
                .setLabel(getString(R.string.activity_package_sticker_choose_delete_photo))
                .create());

        speedDialView.addActionItem(new SpeedDialActionItem.Builder(R.id.action_gallery, R.drawable.ic_photo)
                .setLabel(getString(R.string.activity_package_sticker_choose_gallery))
                .create());
        // Offset 0 means the bar is fully expanded, so the collapsing title is cleared and the
        // speed dial is shown; any other offset hides the dial and shows the screen title.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                toolbarLayout.setTitle("");
                speedDialView.setVisibility(View.VISIBLE);
            } else {
                speedDialView.setVisibility(View.GONE);
                toolbarLayout.setTitle(this.getResources().getString(R.string.activity_package_sticker_create));
            }
        });

        // Gallery and camera picks are delegated to presenter.pickImage with a camera flag. Delete
        // clears the preview and all three image fields, so a later save falls back to the
        // placeholder image and the fixed file name.
        speedDialView.setOnActionSelectedListener(actionItem -> {
            if (actionItem.getId() == R.id.action_gallery) {
                presenter.pickImage(false);
            }
            if (actionItem.getId() == R.id.action_take_photo) {
                presenter.pickImage(true);
            }
            if (actionItem.getId() == R.id.action_delete) {
                imgFoto.setImageDrawable(null);
                imageUri = null;
                imageIntent = null;
                pickedIntent = null;
            }
            return true;
        });

        // Pressing Done with non-empty text adds that text as a closable chip, up to three chips.
        // When three already exist, the text is not added and only the field's error is cleared.
        txtNameTag.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && !v.getText().toString().isEmpty()) {
                // More than two children means three chips already exist, so no chip is added.
                if (chip_group.getChildCount() > 2) {
                    layoutTag.setError(null);
                } else {
                    layoutTag.setVisibility(View.VISIBLE);
                    layoutTag.setError(null);
                    final Chip chip = (Chip) Package_Sticker_Activity.this.getLayoutInflater().inflate(R.layout.layout_chip_tag, null, false);
                    chip.setText(txtNameTag.getText());
                    chip.setOnCloseIconClickListener(v1 -> {
                        // Visibility is computed from the count before the chip is removed: with
                        // three chips the count is 3, which is not above 3, so the tag field shows
                        // again.
                        layoutTag.setVisibility(chip_group.getChildCount() > 3 ? View.GONE : View.VISIBLE);
                        chip_group.removeView(v1);
                        layoutTag.setError(null);
                    });
                    chip_group.addView(chip);

                    // Adding the third chip hides the field so no more tags can be typed; the text
                    // is then cleared for the next tag.
                    layoutTag.setVisibility(chip_group.getChildCount() == 3 ? View.GONE : View.VISIBLE);
                    txtNameTag.setText("");
                }

            }
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs.
            return false;
        });

    }

    /**
     * Called from onResume; with an empty body, any values already entered stay on screen.
     */
    @Override
    public void resetForm() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
        // Clearing the view makes the null checks in onResume, onSaveRequested and onPackCreated
        // skip presenter calls after destruction.
        presenter.view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the view is attached, each resume calls resetForm and then fetchPack with the
        // stored language index.
        final PackView view = presenter.view;
        if (view != null) {
            view.resetForm();
            presenter.manager.fetchPack(presenter, presenter.repository, presenter.preferences.getLanguage());
        }
    }

    /**
     * The generated binding wires this to btn_add through a debouncing click listener.
     */
    @OnClick(R.id.btn_add)
    public void savePackage() {
        // The presenter receives the current storage permission state and answers through
        // onSaveRequested.
        presenter.manager.requestSave(presenter, AppUtils.hasStoragePermission(presenter.activity));
    }

    /**
     * Receives the permission state passed on by savePackage; without permission it only shows the
     * permission dialog.
     */
    @Override
    public void onSaveRequested(boolean hasStoragePermission) {
        if (hasStoragePermission) {
            imageName = null;

            String nameWebp;
            if (this.pickedIntent != null) {
                final File image = new File(AppUtils.getPath(this, pickedIntent.getData()));

                // Keeps the base name with its trailing dot. For my photo.png this is "my photo.",
                // and after every non-alphanumeric character is stripped, nameWebp becomes
                // myphoto.webp. A file name with no dot gives an empty base, so nameWebp is .webp.
                imageName = image.getName().substring(0, image.getName().lastIndexOf(".") + 1);
                nameWebp = imageName.replaceAll("[^a-zA-Z0-9]", "") + ".webp";
            } else {
                // Without a gallery pick the fixed name is used, which matches the file
                // onPackIdReady writes when imageUri is null.
                imageName = "packageName.webp";
                nameWebp = imageName;
            }
            // requireNonNull throws if an edit text returns null text; an empty string is passed
            // on unchanged.
            final String name = Objects.requireNonNull(txtNamePackage.getText()).toString();
            final String author = Objects.requireNonNull(txtNameAuthor.getText()).toString();
            final ArrayList<Tag> tags = new ArrayList<>();
            // Chip order in the group becomes tag order.
            for (int i = 0; i < chip_group.getChildCount(); i++) {
                final Chip chip = (Chip) chip_group.getChildAt(i);
                tags.add(new Tag(chip.getText().toString()));
            }
            // Without any chip, the text still typed in the tag field becomes the only tag
            if (tags.isEmpty() && txtNameTag.getText() != null && !txtNameTag.getText().toString().isEmpty()) {
                tags.add(new Tag(Objects.requireNonNull(txtNameTag.getText()).toString()));
            }
            final PackView view = presenter.view;
            if (view != null) {
                // currentName is stored on the presenter before createPack runs, and showLoading
                // hides the save button meanwhile.
                presenter.currentName = name;
                view.showLoading();
                presenter.manager.createPack(presenter, nameWebp, presenter.preferences.getLanguage(), name, author, tags, presenter.repository);
            }

        } else {
            showPermissionDialog();
        }
    }


    /**
     * Results that are not RESULT_OK, and request codes other than gallery and 1, are ignored, so
     * the image fields keep their earlier values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PreferencesProvider.REQUEST_GALLERY) {
                // A gallery pick sets all three image fields, and Glide loads a center-cropped
                // preview from the data string.
                this.imageUri = data.getData();
                this.imageIntent = data;
                this.pickedIntent = data;
                final RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                Glide.with(this).asDrawable().load(data.getDataString()).apply(requestOptions).into(imgFoto);
            }
            // Code 1 is the camera request started in pickImage.
            if (requestCode == 1) {
                // The camera result sets imageUri and imageIntent but not pickedIntent, so
                // onSaveRequested uses the fixed name for a camera image.
                this.imageUri = data.getData();
                this.imageIntent = data;
                try {
                    final RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

                    // Shows the Bitmap from the extra named data when it is present. Any exception
                    // while loading is recorded to Crashlytics instead of propagating.
                    Glide.with(this).load(data.getExtras() != null && data.getExtras().get("data") != null ? new BitmapDrawable(this.getResources(), (Bitmap) data.getExtras().get("data")) : null)
                            .apply(requestOptions)
                            .into(imgFoto);
                } catch (Exception e) {
                    crashlytics.recordException(e);
                }

            }
        }
    }

    /**
     * Both sources need storage permission here; without it the permission dialog is shown instead
     * of the camera or gallery.
     */
    @Override
    public void pickImage(boolean hasStoragePermission, boolean fromCamera) {
        if (fromCamera) {//camera
            if (hasStoragePermission) {
                Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // onActivityResult matches request code 1 as the camera result.
                startActivityForResult(i, 1);
            } else {
                showPermissionDialog();
            }
        } else {//storage
            if (hasStoragePermission) {
                AppUtils.openGallery(Package_Sticker_Activity.this);
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * The cast requires getTags to return an ArrayList at runtime; any other List type throws
     * ClassCastException.
     */
    @Override
    public void onPackCreated(StickerPack packageCurrent) {
        // Stored for onPackIdReady, which builds the folder path and the detail extras from it.
        packageName = packageCurrent.getName();
        final long stickerPackId = packageCurrent.getStickerPackId();
        final ArrayList<Tag> tags = (ArrayList<Tag>) packageCurrent.getTags();
        final PackView view = presenter.view;
        if (view != null) {
            view.showLoading();
            presenter.manager.saveTags(presenter, stickerPackId, tags, presenter.repository);
        }
    }

    /**
     * Writes the cover image, then opens the detail screen and finishes this one. A failed write
     * is only printed, and navigation still happens.
     */
    @Override
    public void onPackIdReady(long stickerPackId) {
        // Runs before the output file under Packages and the pack name is opened for writing.
        AppUtils.createPackFolder(this, packageName);
        final String pack_name = packageName;
        final Uri imageUri = this.imageUri;
        final Intent imageIntent = this.imageIntent;

        FileOutputStream fileOutputStream;

        if (imageUri != null) {

            File root = new File(getExternalFilesDir(null) + "/Packages/" + pack_name);

            File myDirectory = new File(root.getPath());
            File imageI = new File(AppUtils.getPath(this, imageUri));
            final String name = imageI.getName();
            // Same derivation as in onSaveRequested, so a gallery pick is saved under the name
            // passed to createPack.
            final String onlyName = name.substring(0, name.lastIndexOf(".") + 1);
            final String nameWebp = onlyName.replaceAll("[^a-zA-Z0-9]", "") + ".webp";
            File file = new File(myDirectory, nameWebp);

            // An existing file is only logged; FileOutputStream then truncates and overwrites it.
            if (file.exists())
                Log.i("Image File", "exists");
            try {
                fileOutputStream = new FileOutputStream(file);
                // The bitmap comes from the stored intent, not from imageUri, and goes through
                // processBitmap before it is compressed to WebP at quality 30.
                final Bitmap bitmap = AppUtils.processBitmap(AppUtils.getBitmapFromIntent(imageIntent, this), true);
                bitmap.compress(Bitmap.CompressFormat.WEBP, 30, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            File root = new File(getExternalFilesDir(null) + "/Packages/" + pack_name);
            File myDirectory = new File(root.getPath());
            File file = new File(myDirectory, "packageName.webp");

            if (file.exists())
                Log.i("Image File", "exists");
            try {
                fileOutputStream = new FileOutputStream(file);

                // With no picked image, the dark launcher placeholder drawable is saved as the
                // cover under the fixed name.
                final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_placeholder_dark);
                bitmap.compress(Bitmap.CompressFormat.WEBP, 30, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The button is hidden, the detail screen opens with the pack id and name as extras, and
        // this activity finishes so back navigation skips it.
        btn_add.setVisibility(View.GONE);
        Intent pack = new Intent(this, PackageStickerDetail.class);
        pack.putExtra("stickerPackId", stickerPackId);
        pack.putExtra("namePackage", packageName);
        Package_Sticker_Activity.this.startActivity(pack);
        Package_Sticker_Activity.this.finish();
        Package_Sticker_Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * This method and the three after it set validation messages on the edit texts themselves, not
     * on their TextInputLayouts.
     */
    @Override
    public void showPublisherEmpty() {
        txtNameAuthor.setError(getResources().getString(R.string.activity_package_sticker_error_text_author_empty));
    }

    @Override
    public void showPublisherTooShort() {
        txtNameAuthor.setError(getResources().getString(R.string.activity_package_sticker_error_text_author_min));
    }

    @Override
    public void showNameEmpty() {
        txtNamePackage.setError(getResources().getString(R.string.activity_package_sticker_error_text_package_empty));
    }

    @Override
    public void showNameTooShort() {
        txtNamePackage.setError(getResources().getString(R.string.activity_package_sticker_error_text_package_min));
    }

    /**
     * This screen shows no pack list, so the callback has no body.
     */
    @Override
    public void showPackList(List<StickerPack> packList) {
    }

    /**
     * Removes any earlier fragment tagged dialog_permission, puts the transaction on the back
     * stack and shows a new Permission dialog with this activity as its listener.
     */
    public final void showPermissionDialog() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_permission");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        permissionDialog = new Permission(this);
        permissionDialog.show(ft, "dialog");
    }

    /**
     * Opens the app's settings whether allow is true or false.
     */
    @Override
    public void onAccept(boolean allow) {
        AppUtils.openAppSettings(this);
    }

    /**
     * Restores the save button and labels; the Lottie view stays hidden here, as it also does in
     * showLoading.
     */
    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        lottie.setVisibility(View.GONE);
        btn_add.setVisibility(View.VISIBLE);
        lblAdvice.setVisibility(View.VISIBLE);
        lblContent.setVisibility(View.VISIBLE);
        lblContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        lottie.setVisibility(View.GONE);
        btn_add.setVisibility(View.GONE);
        lblAdvice.setVisibility(View.GONE);
        lblContent.setVisibility(View.GONE);
        lblContent.setVisibility(View.GONE);
    }

    /**
     * The reason text is ignored: a fixed unique-package message is shown and the save button is
     * made visible again.
     */
    @Override
    public void showError(final String reason) {
        btn_add.setVisibility(View.VISIBLE);
        Toast.makeText(this, getResources().getString(R.string.activity_package_sticker_error_unique_package), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes with the same fade transition used after a successful save.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the storage request, and only when it has a non-empty result.
        if (requestCode == AppUtils.STORAGE_PERMISSION_REQUEST && grantResults.length > 0) {

            // Collects the indices of permissions whose rationale should be shown; no other
            // permission is checked.
            final List<Integer> showRationaleResult = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showRationaleResult.add(i);
                }
            }

            final int size = showRationaleResult.size();
            if (size != 0) {
                boolean allGranted = true;
                // Stops at the first denied flagged permission. For example, with two permissions
                // where only index 1 is flagged and grantResults[1] is denied, allGranted becomes
                // false and the dialog is shown.
                for (int i = 0; i < size && allGranted; i++) {
                    allGranted = grantResults[showRationaleResult.get(i)] == PackageManager.PERMISSION_GRANTED;
                }
                if (!allGranted) {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the given reason text directly, unlike showError.
     */
    @Override
    public void showListError(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives a two-letter code from the language switch in onCreate.
     */
    public void setLanguage(String languageCode) {
        AppUtils.applyLocale(this, languageCode);
    }
}
