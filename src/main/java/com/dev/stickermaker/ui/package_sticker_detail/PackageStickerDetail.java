/*
 * Shows one sticker pack and lets the user add it to WhatsApp, publish or unpublish it, remove it,
 * and pick images for its cover and stickers. onCreate applies the saved language, builds an
 * ExportPresenterImpl with this activity as its view, and asks it to load the pack whose id
 * arrives in the intent extras. The presenter answers through the ExportView callbacks below.
 * showPackage stores the loaded pack in fields (stickerPack, packageWithStickers,
 * stickerPackIdentifier, validStickerCount) that the click handlers and menu actions read later.
 * Several paths call the presenter's exporter only while presenter.view is non-null, and onDestroy
 * clears that field.
 */
package com.dev.stickermaker.ui.package_sticker_detail;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.dev.stickermaker.ui.dialogs.Publish;
import com.dev.stickermaker.ui.dialogs.Published;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.sticker.detail.StickerItemClickListener;
import app.sticker.detail.StickerAdapterListener;
import app.sticker.detail.StickerExporter;
import app.sticker.detail.ExportPresenterImpl;
import app.sticker.detail.ExportView;
import app.preferences.PreferencesProvider;
import app.sticker.util.PackageFileStorage;
import app.preferences.AppPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import app.util.AppUtils;
import app.sticker.repository.StickerPackRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Besides the presenter callbacks, this class receives onConfirm from the Publish dialog and
 * onAccept from the Permission dialog, because it passes itself to both.
 */
public class PackageStickerDetail extends AppCompatActivity implements ExportView, Permission.PermissionListener, Publish.PublishListener {

    /**
     * Created in onCreate and shown only by showPublishingDialog; every method that updates or
     * dismisses it first checks it for null.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept from onCreateOptionsMenu so the remove action can be hidden while a reload, publish,
     * unpublish or removal runs; showPackage shows it again.
     */
    public MenuItem removePackageMenuItem;
    /**
     * Read from the "namePackage" extra; it becomes the pack name in the WhatsApp intent and is
     * forwarded to BoardSticker after a gallery pick.
     */
    public String packageName;
    /**
     * Set by showPackage; removal passes it to the exporter, and onPackageRemoved uses its name to
     * find the folder to delete.
     */
    public StickerPack stickerPack;
    /**
     * The pack together with its stickers and tags, as last delivered to showPackage; publishing
     * and unpublishing send this whole object to the exporter.
     */
    public StickerPackAllSticker packageWithStickers;
    /**
     * Its public view, exporter, repository, database, storage and preferences fields are read
     * directly here, bypassing its methods in several places.
     */
    public ExportPresenterImpl detailPresenter;
    /**
     * Errors are recorded only as Crashlytics custom keys, with the error text as the value; no
     * exception is reported.
     */
    public FirebaseCrashlytics logger;
    /**
     * Supplies the language index in onCreate and the reward flag and reward time in
     * refreshDetail.
     */
    public AppPreferences settingsManager;

    public FirebaseDatabase database;
    public FirebaseStorage storage;

    /**
     * Replaced by a new adapter on every showPackage; while it is null, refreshDetail does
     * nothing.
     */
    public StickerListAdapter adapter;

    // Ad Code
    public InterstitialAd interstitialAd;

    public MaterialButton btnAdded;
    public MaterialButton btn_add_package;
    public MaterialButton btn_public;
    public MaterialButton btn_publiced;
    public MaterialCardView cardViewHeader;
    public ChipGroup chip_group;
    public NestedScrollView containerMain_detail;
    public ConstraintLayout emptyLayout;
    public AppCompatImageView imgPackage;
    public MaterialTextView lblLoading;
    public ProgressBar progressBar;
    public RecyclerView rcvStickerList;
    public SwitchMaterial switchMaterial;
    public MaterialTextView txtAuthor;
    public MaterialTextView txtEmail;
    public Unbinder unbinder;
    public ActionBar actionBar;
    public DialogFragment dialogFragment;
    /**
     * Only its isNetworkAvailable check is used here, before publish and unpublish.
     */
    public PackageFileStorage internetChecker;
    public Bundle intentExtras;
    /**
     * Stays 0 when there are no extras or the "stickerPackId" extra is absent, since
     * Bundle.getLong returns 0 for a missing key.
     */
    public long stickerPackId = 0L;
    /**
     * Number of stickers whose image file exists on disk, set in showPackage. Adding to WhatsApp
     * needs at least 3 and publishing at least 6; onStickerRemoved lowers it by one but never
     * below 0.
     */
    public int validStickerCount = 0;
    /**
     * Together with selectedStickerPosition, remembers which sticker asked for a gallery image, so
     * the gallery result can be forwarded to BoardSticker.
     */
    public int selectedStickerId = 0;
    public int selectedStickerPosition = 0;
    /**
     * Result of AppUtils.isWhitelisted for the loaded pack; it picks the add or added button and
     * is passed to the adapter.
     */
    public boolean isAddedToWhatsApp = false;
    /**
     * Empty until showPackage runs, so an add click before the first load sends an empty
     * identifier.
     */
    public String stickerPackIdentifier = "";
    /**
     * While true, refreshDetail skips loadPack. It is set by the add-to-WhatsApp result
     * (request 200), which Android delivers before onResume, and cleared in onCreate and
     * showPackage. So only the first resume after that result skips the reload.
     */
    public boolean needsReload = false;

    static {
        // Runs once when the class is loaded, before any instance is created, so vector drawables
        // from resources work for every view this activity inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsManager = PreferencesProvider.getInstance(this);
        // Index 0 to 5 maps to "es", "en", "pt", "fr", "it" and "de"; any other value leaves the
        // locale untouched. The call comes before setContentView and setTitle, so whatever locale
        // it applies is already set when they read resources.
        int i = settingsManager.getLanguage();
        switch (i) {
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
        setContentView(R.layout.activity_package_sticker_detail);
        setTitle(getResources().getString(R.string.activity_package_sticker_detail));

        // The returned Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        database = FirebaseDatabase.getInstance();
        storage = FirebaseStorage.getInstance();
        needsReload = false;
        // The activity is passed twice; the presenter's view and activity fields that this class
        // reads later come from these arguments.
        detailPresenter = new ExportPresenterImpl(new StickerExporter(), this, this, database, storage);
        logger = FirebaseCrashlytics.getInstance();


        // ---- ADS ----
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intersticialId));
        internetChecker = new PackageFileStorage(this);

        progressDialog = new ProgressDialog(this, R.style.UploadingDialogMaterial);
        rcvStickerList.setHasFixedSize(true);

        // Receiver of the bundles.
        intentExtras = getIntent().getExtras();
        // Without extras, packageName stays null and loadPack is called with id 0.
        if (intentExtras != null) {
            packageName = intentExtras.getString("namePackage");
            stickerPackId = intentExtras.getLong("stickerPackId");
        }

        // Results come back through showPackage on success or onLoadError on failure.
        detailPresenter.loadPack(stickerPackId);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // ActionBar back button.
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
        loadInterstitialAd();
        // ImagePackage.
        imgPackage.setOnClickListener(v -> detailPresenter.pickStickerImage(-1, -1));
        // Add Package Whatsapp.
        btn_add_package.setOnClickListener(v -> {
            // Identifier and name are read at click time, so they reflect the last showPackage
            // call.
            String identifier = stickerPackIdentifier;
            String name = packageName;

            // Example: with validStickerCount 2 the minimum-size toast is shown and no intent is
            // sent; with 3 the WhatsApp checks run.
            if (validStickerCount >= 3) {
                try {
                    // At least one of the two WhatsApp apps must be installed; otherwise the user
                    // is told to update WhatsApp.
                    if (AppUtils.isWhatsAppInstalled(getPackageManager()) || AppUtils.isWhatsAppBusinessInstalled(getPackageManager())) {
                        boolean inWhatsApp = AppUtils.isWhitelistedInWhatsApp(PackageStickerDetail.this, identifier);
                        boolean inBusiness = AppUtils.isWhitelistedInWhatsAppBusiness(PackageStickerDetail.this, identifier);
                        // When neither app has the pack yet, a chooser lets the user pick the app.
                        // When one app already has it, the intent targets only the other app. When
                        // both have it, only the update toast appears.
                        if (!inWhatsApp && !inBusiness) {

                            Intent intent = createWhatsAppIntent(identifier, name);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                // Request code 200 routes the result to the branch in
                                // onActivityResult that marks the pack as added and reloads it.
                                startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), 200);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(PackageStickerDetail.this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (!inWhatsApp) {
                                // ADD TO WHATSAPP.
                                addPackToWhatsAppPackage(identifier, name, "com.whatsapp");
                            } else if (!inBusiness) {
                                // ADD TO WHATSAPP BUSINESS.
                                addPackToWhatsAppPackage(identifier, name, "com.whatsapp.w4b");
                            } else {
                                // UPDATE TO WHATSAPP
                                Toast.makeText(PackageStickerDetail.this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // UPDATE TO WHATSAPP
                        Toast.makeText(PackageStickerDetail.this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception during the checks lands here. String.valueOf turns a null
                    // message into "null", so setCustomKey always gets a value.
                    logger.setCustomKey("Error adding sticker pack to WhatsApp in Sticker Fragment", String.valueOf(e.getMessage()));
                    Toast.makeText(PackageStickerDetail.this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.add_to_whatsapp_error_min_size), Toast.LENGTH_SHORT).show();
            }
        });
        // Switch Public Package.
        switchMaterial.setOnClickListener(v -> {
            // Publishing needs at least 6 valid stickers; with fewer the switch is forced back off
            // whichever way it was flipped.
            if (validStickerCount >= 6) {
                // In the click listener isChecked already reflects the new state, so checked means
                // the user is turning publishing on.
                if (switchMaterial.isChecked()) {

                    if (internetChecker.isNetworkAvailable()) {
                        // Any fragment tagged "dialog" is removed in the same transaction that
                        // shows the new one, so two such dialogs never stack; addToBackStack(null)
                        // makes the back key undo the transaction.
                        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                        Fragment prev1 = getSupportFragmentManager().findFragmentByTag("dialog");
                        if (prev1 != null) {
                            ft1.remove(prev1);
                        }
                        ft1.addToBackStack((String) null);

                        // The Publish dialog reports the choice through onConfirm.
                        dialogFragment = new Publish(this);
                        dialogFragment.show(ft1, "dialog");
                    } else {
                        // Offline, the switch is put back off along with its label, since nothing
                        // was published.
                        switchMaterial.setChecked(false);
                        switchMaterial.setText(getResources().getString(R.string.activity_package_sticker_detail_btn_public));
                        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Unchecked means the user is turning a public pack private, which needs a
                    // confirmation first.
                    if (internetChecker.isNetworkAvailable()) {

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PackageStickerDetail.this, 0);
                        builder.setTitle(getResources().getString(R.string.app_name));
                        builder.setMessage(getResources().getString(R.string.activity_package_sticker_detail_un_publish_sticker));
                        // On confirm, the exporter writes the private pack record; its outcome
                        // arrives through onUnpublished or onUnpublishError. The call is skipped
                        // once onDestroy has cleared presenter.view.
                        builder.setPositiveButton(getResources().getString(R.string.activity_package_sticker_detail_un_publish_sticker_yes), (dialog, which) -> {
                            removePackageMenuItem.setVisible(false);
                            lblLoading.setText(getResources().getString(R.string.recycler_view_text_un_publishing));
                            ExportPresenterImpl presenter = detailPresenter;
                            StickerPackAllSticker packageToUnpublish = packageWithStickers;
                            ExportView view = presenter.view;
                            if (view != null) {
                                view.showLoading();
                                presenter.exporter.createPrivatePackRecord(presenter, presenter.database, packageToUnpublish);
                            }
                        });
                        // Declining reloads the pack; showPackage then resets the switch from the
                        // stored public flag, undoing the user's toggle.
                        builder.setNegativeButton(getResources().getString(R.string.activity_package_sticker_detail_un_publish_sticker_not), (dialog, which) -> {
                            dialog.dismiss();
                            lblLoading.setText(getResources().getString(R.string.recycler_view_text_loading));
                            detailPresenter.loadPack(stickerPackId);
                        });
                        builder.show();
                    } else {
                        // Offline, the toggle goes back on: the pack is still public.
                        switchMaterial.setChecked(true);
                        switchMaterial.setText(getResources().getString(R.string.activity_package_sticker_detail_btn_publiced));
                        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Also resets the label, because the switch may have been flipped on just before
                // this check.
                switchMaterial.setChecked(false);
                switchMaterial.setText(getResources().getString(R.string.activity_package_sticker_detail_btn_public));
                Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.activity_package_sticker_detail_switch_public_min_size), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // After this, every path that checks presenter.view for null stops before calling the
        // exporter.
        detailPresenter.view = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_bar_detail_sticker_activity, menu);

        removePackageMenuItem = menu.findItem(R.id.action_remove_package);
        menu.findItem(R.id.action_share);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the activity with a fade instead of the default transition.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        // The two branches differ only in the confirmation message: one for a downloaded pack, one
        // for the user's own pack. This branch does not return, so the call ends in
        // super.onOptionsItemSelected.
        if (id == R.id.action_remove_package) {

            // Relies on showPackage having stored packageWithStickers.
            if (packageWithStickers.stickerPack.isDownloaded()) {

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PackageStickerDetail.this, 0);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_package_downloaded));
                builder.setPositiveButton(getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_yes), (dialog, which) -> {
                    // The menu item is hidden while deletion runs. The exporter reports back
                    // through onPackageRemoved, which deletes the folder and closes the activity,
                    // or through onRemovePackageError.
                    item.setVisible(false);
                    lblLoading.setText(getResources().getString(R.string.recycler_view_text_deleting));
                    ExportPresenterImpl presenter = detailPresenter;
                    StickerPack packToRemove = stickerPack;
                    ExportView view = presenter.view;
                    if (view != null) {
                        view.showLoading();
                        presenter.exporter.removePackage(presenter, packToRemove, presenter.repository);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_not), (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();

            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PackageStickerDetail.this, 0);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_package));
                builder.setPositiveButton(getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_yes), (dialog, which) -> {
                    item.setVisible(false);
                    lblLoading.setText(getResources().getString(R.string.recycler_view_text_deleting));
                    ExportPresenterImpl presenter = detailPresenter;
                    StickerPack packToRemove = stickerPack;
                    ExportView view = presenter.view;
                    if (view != null) {
                        view.showLoading();
                        presenter.exporter.removePackage(presenter, packToRemove, presenter.repository);
                    }

                });
                builder.setNegativeButton(getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_not), (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();
            }


        }


        if (id == R.id.action_rate) {
            // setCancelable(false) means only the two buttons can close this dialog; "rate" hands
            // off to AppUtils.rateApp.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PackageStickerDetail.this, R.style.alertDialog);
            builder.setTitle(getResources().getString(R.string.string_textview_title));
            builder.setCancelable(false);
            builder.setNegativeButton(getResources().getString(R.string.string_text_rate_late), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setPositiveButton(getResources().getString(R.string.string_text_rate), (dialog, which) -> AppUtils.rateApp(PackageStickerDetail.this));
            builder.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // The gallery result is passed on unchanged, both as the whole intent and as its data
            // string, together with the sticker selection saved by pickStickerImage.
            if (requestCode == PreferencesProvider.REQUEST_GALLERY) {
                if (data != null) {
                    Intent intentEdit = new Intent(this, BoardSticker.class);
                    intentEdit.putExtra("position", selectedStickerPosition);
                    intentEdit.putExtra("stickerId", selectedStickerId);
                    intentEdit.putExtra("stickerPackId", stickerPackId);
                    intentEdit.putExtra("intentData", data);
                    intentEdit.putExtra("namePackage", packageName);
                    intentEdit.putExtra("imageData", data.getDataString());
                    startActivity(intentEdit);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            }
            // Marks the pack as added in the repository, then reloads it through the exporter
            // using the language from the presenter's preferences; both steps are skipped if the
            // view has been cleared.
            if (requestCode == 200) {
                needsReload = true;
                ExportPresenterImpl presenter = detailPresenter;
                long packId = stickerPackId;
                if (presenter.view != null) {
                    presenter.repository.setAddedToWhatsApp(true, packId);
                    presenter.exporter.loadPack(presenter, packId, presenter.repository, presenter.preferences.getLanguage());
                }

            }
        }
        // A cancelled result from the WhatsApp request may carry a "validation_error" extra.
        // The extra is shown and logged, and nothing else changes.
        if (requestCode == 200 && resultCode == RESULT_CANCELED && data != null) {
            String validationError = data.getStringExtra("validation_error");
            if (validationError != null) {
                Toast.makeText(PackageStickerDetail.this, "error :" + validationError, Toast.LENGTH_SHORT).show();
                logger.setCustomKey("Validation Failer", validationError);
            }
        }

    }

    public void setLanguage(String languageToLoad) {
        // Only delegates; it is called from onCreate before the layout is set.
        AppUtils.applyLocale(this, languageToLoad);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden until the reload started by refreshDetail reaches showPackage.
        if (removePackageMenuItem != null) {
            removePackageMenuItem.setVisible(false);
        }
        // presenter.view is this activity until onDestroy, so this normally calls this class's own
        // refreshDetail.
        ExportView view = detailPresenter.view;
        if (view != null) {
            view.refreshDetail();
        }

    }

    @Override
    public void onPermissionRequired() {
        showPermissionDialog();
    }

    @Override
    public void hideContent() {
        lblLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        rcvStickerList.setVisibility(View.GONE);
        containerMain_detail.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        btn_add_package.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Leaves only the loading label and spinner visible; showPackage or onLoadError later
        // decide what comes back.
        lblLoading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        rcvStickerList.setVisibility(View.GONE);
        containerMain_detail.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        btn_add_package.setVisibility(View.GONE);
        btnAdded.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Only the loader is hidden; the content views keep the visibility set by the callback
        // that ran last.
        lblLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void pickStickerImage(int stickerId, int positionSticker) {
        // The id is kept unless both values are -1. Example: (7, 2) stores id 7 and position 2;
        // (-1, -1) keeps the old id and stores position -1; (-1, 3) stores id -1 and position 3.
        if (stickerId != -1 || positionSticker != -1) {
            this.selectedStickerId = stickerId;
        }

        this.selectedStickerPosition = positionSticker;
        AppUtils.openGallery(this);
    }

    /**
     * The message reads as the title, the count, the "of" text, a blank line, then the item name.
     * For example, uploadCount = 3 and fileName = "cat.webp" gives title + " 3 " + of-text +
     * "\n\ncat.webp".
     */
    @Override
    public void showExportMessage(String fileName, int uploadCount) {
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.recycler_view_text_uploading_title)
                    + " " + uploadCount + " " + getResources().getString(R.string.recycler_view_text_uploading_of) + "\n\n" + fileName);
        }
    }

    @Override
    public void showUploadMessage(String fileName, int uploadCount) {
        // Builds the same text as showExportMessage, so uploads and exports look alike in the
        // dialog.
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.recycler_view_text_uploading_title)
                    + " " + uploadCount + " " + getResources().getString(R.string.recycler_view_text_uploading_of) + "\n\n" + fileName);
        }

    }

    @Override
    public void onUnpublishFinalizing() {
        if (progressDialog != null) {
            // Only changes the text of an open dialog; it does not show or hide it.
            progressDialog.setMessage(getResources().getString(R.string.recycler_view_text_un_finalizing));
        }

    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            // Dismissing a dialog that is not showing is allowed by ProgressDialog, so this can be
            // called at any point after onCreate.
            progressDialog.dismiss();
        }

    }

    @Override
    public void onUploadError(String error) {
        // The toast is shown only when progressDialog exists, that is, after onCreate; the text is
        // the error title, a space, then the error string.
        if (progressDialog != null) {
            Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.recycler_view_text_uploading_error) + " " + error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showPackage(StickerPackAllSticker stickerPackAllSticker) {
        needsReload = false;
        stickerPackIdentifier = stickerPackAllSticker.stickerPack.getIdentifier();
        emptyLayout.setVisibility(View.GONE);
        containerMain_detail.setVisibility(View.VISIBLE);
        rcvStickerList.setVisibility(View.VISIBLE);
        // Asked again on every load, so adding the pack in WhatsApp outside this screen is picked
        // up on the next resume.
        isAddedToWhatsApp = AppUtils.isWhitelisted(this, stickerPackIdentifier);
        if (isAddedToWhatsApp) {
            btn_add_package.setVisibility(View.GONE);
            btnAdded.setVisibility(View.VISIBLE);
        } else {
            btn_add_package.setVisibility(View.VISIBLE);
            btnAdded.setVisibility(View.GONE);
        }

        stickerPack = stickerPackAllSticker.stickerPack;
        removePackageMenuItem.setVisible(true);
        actionBar.setTitle(stickerPackAllSticker.stickerPack.getName());
        this.packageWithStickers = stickerPackAllSticker;
        this.switchMaterial.setChecked(stickerPackAllSticker.stickerPack.isPublicPackage());

        // For the user's own pack the switch is shown, and btn_public appears only when the pack
        // is public. A downloaded pack cannot be toggled and shows only btn_publiced.
        if (!stickerPackAllSticker.stickerPack.isDownloaded()) {
            btn_publiced.setVisibility(View.GONE);
            switchMaterial.setVisibility(View.VISIBLE);
            if (!stickerPackAllSticker.stickerPack.isPublicPackage()) {
                btn_public.setVisibility(View.GONE);
            } else {
                btn_public.setVisibility(View.VISIBLE);
            }
        } else {
            switchMaterial.setVisibility(View.GONE);
            btn_public.setVisibility(View.GONE);
            btn_publiced.setVisibility(View.VISIBLE);
        }
        // Only if package is private or non public download.
        if (stickerPackAllSticker.stickerPack.isPublicPackage()) {
            // A public pack's cover cannot be changed here; a private pack gets the same
            // cover-pick listener that onCreate sets.
            imgPackage.setOnClickListener(null);
        } else {
            imgPackage.setOnClickListener(v -> detailPresenter.pickStickerImage(-1, -1));
        }

        if (stickerPackAllSticker.stickerPack.isPublicPackage()) {
            switchMaterial.setText(getResources().getString(R.string.activity_package_sticker_detail_btn_publiced));
        } else {
            switchMaterial.setText(getResources().getString(R.string.activity_package_sticker_detail_btn_public));
        }


        // A missing publisher or email falls back to a default string resource instead of leaving
        // the old text.
        if (stickerPackAllSticker.stickerPack.getPublisher() != null) {
            txtAuthor.setText(stickerPackAllSticker.stickerPack.getPublisher());
        } else {
            txtAuthor.setText(getResources().getString(R.string.activity_package_sticker_detail_author));
        }

        if (stickerPackAllSticker.stickerPack.getPublisherEmail() != null) {
            txtEmail.setText(stickerPackAllSticker.stickerPack.getPublisherEmail());
        } else {
            txtEmail.setText(getResources().getString(R.string.activity_package_sticker_detail_email));
        }

        // Cover image.
        String pathImage = stickerPackAllSticker.stickerPack.getFilePathImage();
        if (pathImage != null) {
            // A signature from the current time gives every load a new cache key, and with disk
            // and memory caching off the cover is always read again from its file, so an edited
            // cover shows at once. With a null path, the image view keeps its old content.
            Glide.with(PackageStickerDetail.this)
                    .load(AppUtils.getPackUri(this, pathImage))
                    .apply(new RequestOptions()
                            .signature(new ObjectKey(Long.valueOf(System.currentTimeMillis()))))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_option_sticker)
                            .error(R.drawable.ic_option_sticker))
                    .apply(RequestOptions.centerCropTransform())
                    .into(imgPackage);
        }

        // Chips are rebuilt from scratch only when tags exist; a null tag list leaves the previous
        // chips in place.
        if (stickerPackAllSticker.tags != null) {
            chip_group.removeAllViews();
            for (int i = 0; i < stickerPackAllSticker.tags.size(); i++) {
                Chip tag = (Chip) getLayoutInflater().inflate(R.layout.layout_chip_tag, null, false);
                tag.setText(stickerPackAllSticker.tags.get(i).getName());
                chip_group.addView(tag);
            }
        }

        // Recycler Stickers.
        ArrayList<Sticker> stickers = (ArrayList<Sticker>) stickerPackAllSticker.stickers;
        // Only stickers with a file name whose file exists are counted. Example: 5 stickers, one
        // with a null name and one whose file is missing, gives 3, enough for WhatsApp but not for
        // publishing. The adapter still receives the full list.
        if (stickers != null) {
            ArrayList<Sticker> stickersWithOutExtraFile = new ArrayList<>();
            for (int i = 0; i < stickers.size(); i++) {
                Sticker sticker = stickers.get(i);
                String stickerFileName = sticker.getImageFileName();
                if (stickerFileName != null) {
                    if (AppUtils.fileExists(this, sticker.getFilePathImage(), stickerFileName)) {
                        stickersWithOutExtraFile.add(sticker);
                    }
                }
            }

            validStickerCount = stickersWithOutExtraFile.size();
            boolean isPublicPackage = stickerPack.isPublicPackage();
            boolean isPublishedSticker = isAddedToWhatsApp;
            // A new adapter is built on each load, so the public and whitelisted flags it was
            // given stay current; its listeners forward clicks, image picks and removals to the
            // presenter.
            adapter = new StickerListAdapter(
                    this,
                    isPublicPackage,
                    isPublishedSticker,
                    new StickerPackRepository(this),
                    new StickerAdapterListener(detailPresenter),
                    detailPresenter::pickStickerImage,
                    new StickerItemClickListener(detailPresenter),
                    detailPresenter::removeSticker,
                    stickers);

            rcvStickerList.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onUnpublishError(String error) {
        // Reloading lets showPackage restore the switch and buttons from the stored state after
        // the failed change.
        detailPresenter.loadPack(stickerPackId);
        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.activity_package_sticker_detail_un_published_sticker_error), Toast.LENGTH_SHORT).show();
        logger.setCustomKey("Error Un_publishing package", error);
    }

    @Override
    public void onPublishError(String error) {
        // Same recovery as a failed unpublish: reload first, then the toast, then the Crashlytics
        // key.
        detailPresenter.loadPack(stickerPackId);
        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.activity_package_sticker_detail_published_sticker_error), Toast.LENGTH_SHORT).show();
        logger.setCustomKey("Error publishing package", error);
    }

    @Override
    public void onStickerRemoved(int position) {
        // Refreshes only the row at that position rather than removing it; the count is lowered so
        // the 3 and 6 thresholds see the removal.
        adapter.notifyItemRangeChanged(position, 1);
        if (validStickerCount > 0) {
            validStickerCount--;
        }
    }

    @Override
    public void onRemoveStickerError(String error) {
        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_error), Toast.LENGTH_SHORT).show();
        logger.setCustomKey("Package Sticker Detail Error Remove Detail Sticker", error);
    }

    @Override
    public void onPackageRemoved() {
        String name = stickerPack.getName();
        // Deletes the files in Packages/<name> under the app's external files folder, then the
        // files in its Stickers folder, then Stickers itself, then the pack folder. File.delete
        // fails on a folder that is not empty, so the first loop cannot remove Stickers; it is
        // emptied and deleted afterwards, before the outer folder. Return values of delete are
        // ignored.
        File dirToDelete = new File(getExternalFilesDir(null) + "/Packages/" + name);
        if (dirToDelete.isDirectory()) {
            String[] children = dirToDelete.list();
            if (children != null) {
                for (String child : children) {
                    new File(dirToDelete, child).delete();
                }
            }
            File dirToDelete_2 = new File(getExternalFilesDir(null) + "/Packages/" + name + "/Stickers");
            if (dirToDelete_2.isDirectory()) {
                String[] children_2 = dirToDelete_2.list();
                if (children_2 != null) {
                    for (String child : children_2) {
                        new File(dirToDelete_2, child).delete();
                    }
                }
                dirToDelete_2.delete();
            }
            dirToDelete.delete();
        }
        // The Handler uses the looper of the calling thread; the activity closes one second later.
        new Handler().postDelayed(() -> {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }, 1000L);
    }

    @Override
    public void onStickerUpdated() {
        // A successful sticker update is only logged; nothing on screen changes.
        logger.setCustomKey("Package Sticker Detail", "Success Data Sticker Update.");

    }

    @Override
    public void setUploadProgress(int progress) {
        if (progressDialog != null) {
            // Has a visible effect only when the dialog is not indeterminate; showPublishingDialog
            // makes it indeterminate.
            progressDialog.setProgress(progress);
        }

    }

    @Override
    public void onConfirm(boolean item) {
        // true starts publishing: the cover upload begins through the exporter, and the result
        // arrives through onPublished or onPublishError. false reloads the pack, so showPackage
        // turns the switch back off.
        if (item) {
            removePackageMenuItem.setVisible(false);
            lblLoading.setText(getResources().getString(R.string.recycler_view_text_publishing));
            ExportPresenterImpl presenter = detailPresenter;
            StickerPackAllSticker packageToPublish = packageWithStickers;
            ExportView view = presenter.view;
            if (view != null) {
                view.showPublishingDialog();
                presenter.exporter.uploadTrayImage(presenter, presenter.storage, presenter.activity, packageToPublish);
            }
        } else {
            lblLoading.setText(getResources().getString(R.string.recycler_view_text_loading));
            detailPresenter.loadPack(stickerPackId);
        }

    }

    @Override
    public void onAccept(boolean item) {
        // The flag from the dialog is ignored; any accept leads to the storage permission request,
        // answered in onRequestPermissionsResult.
        AppUtils.requestStoragePermission(this);
    }

    @Override
    public void onUnpublished() {
        // Reloading refreshes the switch, buttons and cover listener for the now private pack.
        detailPresenter.loadPack(stickerPackId);
        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.activity_package_sticker_detail_un_published_sticker_success), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRemovePackageError(String error) {
        // The activity stays open; the menu item hidden before the removal is not shown again
        // here.
        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.activity_package_sticker_detail_remove_package_error), Toast.LENGTH_SHORT).show();
        logger.setCustomKey("Package Sticker Detail Error Remove Package of Sticker", error);
    }

    @Override
    public void onUpdateDetailError(String error) {
        // Only logged; the user sees no message.
        logger.setCustomKey("Package Sticker Detail Error Update Detail Sticker", error);
    }

    @Override
    public void showPublishingDialog() {
        // Indeterminate and not cancelable, so it stays up until dismissProgress or onPublished
        // closes it.
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.recycler_view_text_publishing));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

    }

    @Override
    public void onLoadError(String error) {
        // The loader's visibility is not changed here; it stays as showLoading or hideLoading left
        // it.
        emptyLayout.setVisibility(View.VISIBLE);
        rcvStickerList.setVisibility(View.GONE);
        containerMain_detail.setVisibility(View.GONE);
        btn_add_package.setVisibility(View.GONE);
        logger.setCustomKey("Package Sticker Detail", error);
    }

    @Override
    public void onPublished() {
        // Reloads the now public pack, closes the progress dialog, then removes any "dialog"
        // fragment (the Publish dialog) before showing Published under its own tag.
        detailPresenter.loadPack(stickerPackId);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        FragmentTransaction ft_to = getSupportFragmentManager().beginTransaction();
        Fragment prev_to = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev_to != null) {
            ft_to.remove(prev_to);
        }
        ft_to.addToBackStack((String) null);

        dialogFragment = new Published();
        dialogFragment.show(ft_to, "dialog-published");
    }

    @Override
    public void refreshDetail() {
        // Nothing happens until the first showPackage has built the adapter. A reload is then
        // started unless the WhatsApp result just did one, and a fresh interstitial is requested.
        if (adapter != null) {
            if (!needsReload) {
                detailPresenter.loadPack(stickerPackId);
            }
            // Inter_Ad.
            loadInterstitialAd();

            if (settingsManager != null) {
                if (settingsManager.isRewardActive()) {
                    // An active reward ends after 2 days. Example: a reward time 3 days ago gives
                    // 3 ≥ 2, so the user is told and the flag is cleared; 1 day keeps it, and the
                    // flag is written back as true.
                    if (AppUtils.daysSince(settingsManager.getRewardTime()) >= 2L) {
                        Toast.makeText(PackageStickerDetail.this, getResources().getString(R.string.string_message_load_rewarded_add_finished_time), Toast.LENGTH_SHORT).show();
                        settingsManager.setRewardActive(false);
                    } else {
                        settingsManager.setRewardActive(true);
                    }

                }
                // The reward flag, possibly just changed above, decides through
                // AppUtils.shouldShowAd whether an interstitial may appear.
                boolean showAd = AppUtils.shouldShowAd(settingsManager.isRewardActive());
                if (showAd) {
                    showInterstitialIfReady();
                }
            }

        }

    }

    public void loadInterstitialAd() {
        // Called from onCreate and from each refreshDetail, so a new ad is requested on every
        // resume after the first load.
        AppUtils.initAds(this, getString(R.string.intersticialId));
        InterstitialAd ad = interstitialAd;
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);
    }

    public void showInterstitialIfReady() {
        // An ad that has not finished loading is skipped silently and never queued to show later.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    public final void showPermissionDialog() {
        // Reached from onPermissionRequired and again when storage permission is still denied
        // after the request.
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        Fragment prev1 = getSupportFragmentManager().findFragmentByTag("dialog_permission");
        if (prev1 != null) {
            ft1.remove(prev1);
        }
        ft1.addToBackStack((String) null);

        // The Permission dialog reports back through onAccept, which asks for storage
        // permission.
        dialogFragment = new Permission(this);
        dialogFragment.show(ft1, "dialog");

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request with a non-empty result is handled.
        if (requestCode == AppUtils.STORAGE_PERMISSION_REQUEST && grantResults.length > 0) {
            List<Integer> permissionCheckList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean isDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (isDenied) {
                    permissionCheckList.add(i);
                }
            }
            int size = permissionCheckList.size();
            if (size != 0) {
                boolean readStorage = true;
                // Example: permissions [read, write] both needing rationale with results [granted,
                // denied] give index 0 granted, then index 1 denied, so the loop stops and the
                // dialog reopens. When no permission needs rationale, nothing happens.
                for (int i = 0; i < size && readStorage; i++) {
                    int index = permissionCheckList.get(i);
                    // The first non-granted entry among the collected indexes ends the loop and
                    // reopens the permission dialog.
                    readStorage = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                }
                if (!readStorage) {
                    showPermissionDialog();
                }
            }
        }
    }

    public final void addPackToWhatsAppPackage(String identifier, String stickerPackName, String whatsappPackageName) {
        // setPackage sends the intent only to the named app, without a chooser; request code 200
        // matches the chooser path, so both results are handled alike.
        Intent intent = createWhatsAppIntent(identifier, stickerPackName);
        intent.setPackage(whatsappPackageName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PackageStickerDetail.this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The authority must match the content provider that serves the packs, or WhatsApp cannot
     * read them.
     */
    public final Intent createWhatsAppIntent(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        // The action and the three extra keys form the request WhatsApp reads to add a pack; the
        // identifier must be the one stored by showPackage.
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "com.dev.stickermaker.stickercontentprovider");
        intent.putExtra("sticker_pack_name", stickerPackName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public void showNoInternet() {
        // Only a toast; the caller decides whether anything else is reset.
        Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
