/*
 * Shows one remote sticker pack, chosen by the "identifier" intent extra, and lets the user
 * download it or share a short link to it. onCreate applies the saved language, builds a
 * StickerShareController from the storage, database and dynamic-link services, binds the views and
 * wires the buttons. onResume checks the storage permission and, once it is granted, asks the
 * controller to load the pack. The StickerPackView callbacks below then switch layouts, fill in
 * the pack and drive the download dialog until the detail screen opens. Those callbacks are
 * reached through presenter.view, which onDestroy clears so that late results are skipped.
 */
package com.dev.stickermaker.ui.package_sticker_download;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.dev.stickermaker.ui.main.MainActivity;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import app.sticker.model.Sticker2;
import app.sticker.model.StickerPack2;
import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;
import app.sticker.share.StickerShareInteractor;
import app.sticker.share.StickerPackView;
import app.sticker.share.StickerShareController;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the permission dialog's listener and the controller's view. The controller's
 * fields (view, repository, preferences, interactor, storage, networkChecker) are read directly
 * here instead of through controller methods.
 */
public class PackageStickerDownload_Activity extends AppCompatActivity implements Permission.PermissionListener, StickerPackView {

    @BindView(R.id.containerMain_detail)
    public NestedScrollView containerMain_detail;
    @BindView(R.id.rcv_stickerList)
    public RecyclerView rcvStickerList;
    @BindView(R.id.layoutInternet)
    public ConstraintLayout layoutInternet;
    @BindView(R.id.errorLayout)
    public ConstraintLayout errorLayout;

    @BindView(R.id.cardViewBody)
    public MaterialCardView cardViewBody;
    @BindView(R.id.cardViewHeader)
    public MaterialCardView cardViewHeader;
    @BindView(R.id.btn_download)
    public MaterialButton btn_download;
    @BindView(R.id.img_Package)
    public AppCompatImageView imgPackage;
    @BindView(R.id.chip_group)
    public ChipGroup chip_group;
    @BindView(R.id.txt_author)
    public MaterialTextView txtAuthor;
    @BindView(R.id.txt_email)
    public MaterialTextView txtEmail;
    @BindView(R.id.switchMaterial)
    public SwitchMaterial switchMaterial;
    @BindView(R.id.btn_public)
    public MaterialButton btn_public;
    @BindView(R.id.btn_publiced)
    public MaterialButton btn_publiced;
    @BindView(R.id.btnRetry)
    public MaterialButton btnRetry;
    @BindView(R.id.txtDownloaded)
    public MaterialTextView txtDownloaded;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.lblLoading)
    public MaterialTextView lblLoading;

    /**
     * Pack currently on screen. It is set by showPackage and read by the download button's
     * listener, so it is null until the first showPackage call.
     */
    public StickerPack2 stickerPackage;
    public Bundle extras;
    public DownloadStickersAdapter adapter;

    /**
     * Pack identifier from the launching intent. The retry button and onPermissionGranted both
     * pass it to presenter.loadPackage.
     */
    public String packageIdentifier;

    public FirebaseStorage storage;
    public FirebaseDatabase database;
    public DialogFragment permissionDialog;

    public Unbinder unbinder;
    public FirebaseCrashlytics crashlytics;
    public ActionBar actionBar;
    public InterstitialAd interstitialAd;
    public AppPreferences appPreferences;

    public MenuItem shareMenuItem;
    /**
     * Link text used by the share menu action. It stays empty, so sharing does nothing, until
     * showShareLink stores a link while the menu item exists.
     */
    public String shareText = "";
    /**
     * Holds the last value passed to setInteractionEnabled, and setupViews picks the
     * download-button state from it.
     */
    public boolean isDownloaded;
    /**
     * True when the intent extra "dynamic" says the screen was opened from a link. Up navigation
     * then starts MainActivity before finishing.
     */
    public boolean isDynamic = false;

    public FirebaseDynamicLinks dynamicLinks;
    public StickerShareController presenter;
    /**
     * Single dialog reused for the whole download: shown by showDownloadProgress, retitled per
     * sticker, and dismissed by hideProgressDialog or onPackageAlreadyDownloaded.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_sticker_download);

        appPreferences = PreferencesProvider.getInstance(this);
        // Maps the stored language index to a locale code: 0 es, 1 en, 2 pt, 3 fr, 4 it, 5 de. Any
        // other value leaves the locale unchanged.
        switch (appPreferences.getLanguage()) {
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

        this.setTitle(getResources().getString(R.string.activity_package_sticker_downloaded));
        database = FirebaseDatabase.getInstance();
        storage = FirebaseStorage.getInstance();
        crashlytics = FirebaseCrashlytics.getInstance();
        dynamicLinks = FirebaseDynamicLinks.getInstance();
        // The controller is built before the views are bound. It only holds references here;
        // loading starts later from onResume.
        presenter = new StickerShareController(new StickerShareInteractor()
                , this
                , this
                , database
                , storage
                , dynamicLinks);
        // Must run before setupViews, which sets listeners on the bound views and would otherwise
        // dereference null fields.
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Clearing the controller's view makes every "presenter.view != null" guard in this class
        // skip work once the activity is gone.
        presenter.view = null;
    }

    public void setupViews() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.intersticialId));
        progressDialog = new ProgressDialog(this, R.style.UploadingDialogMaterial);
        rcvStickerList.setHasFixedSize(true);
        // Missing extras leave packageIdentifier null and isDynamic false. A missing "dynamic" key
        // inside non-null extras also reads as false.
        extras = getIntent().getExtras();
        if (extras != null) {
            packageIdentifier = extras.getString("identifier");
            isDynamic = extras.getBoolean("dynamic");
        }

        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        String interstitialID = this.getString(R.string.intersticialId);
        // The ad SDK is initialised before the first interstitial request. showInterstitialAd
        // later shows the ad only if this load has completed.
        AppUtils.initAds(this, interstitialID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Same branches as setInteractionEnabled. When the pack is downloaded, the button is
        // hidden and its listener removed so it can't start a second download.
        if (isDownloaded) {
            this.txtDownloaded.setVisibility(View.VISIBLE);
            this.btn_download.setVisibility(View.GONE);
            btn_download.setOnClickListener(null);
        } else {
            this.txtDownloaded.setVisibility(View.GONE);
            this.btn_download.setVisibility(View.VISIBLE);
            // The click goes through presenter.view, so after onDestroy it does nothing. It passes
            // whatever stickerPackage holds at click time.
            btn_download.setOnClickListener(view -> {
                StickerPackView packView = presenter.view;
                if (packView != null) {
                    packView.downloadPackage(stickerPackage);
                }
            });
        }

        btnRetry.setOnClickListener(v -> presenter.loadPackage(packageIdentifier));

        switchMaterial.setOnClickListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_bar_detail_downloaded, menu);
        // Kept so that showShareLink and onShareLinkError can show or hide the share action when a
        // link result arrives.
        shareMenuItem = menu.findItem(R.id.action_share);
        return true;
    }

    @Override
    public void showPackage(StickerPack2 stickerPack) {
        this.stickerPackage = stickerPack;
            // Switches from any error or loading layout to the content. The public/published
            // buttons are fixed to the "published" state, and the switch is hidden.
            errorLayout.setVisibility(View.GONE);
            containerMain_detail.setVisibility(View.VISIBLE);
            rcvStickerList.setVisibility(View.VISIBLE);
            btn_public.setVisibility(View.GONE);
            btn_publiced.setVisibility(View.VISIBLE);

            actionBar.setTitle(stickerPack.getName());
            switchMaterial.setVisibility(View.GONE);

        // Reuse a stored share link or create a short dynamic link for the package
        if (presenter.view != null)
        if (presenter.repository.isPackPresent(stickerPack.getIdentifier(), presenter.preferences.getLanguage())) {
            // For a downloaded pack, the local link is looked up by identifier together with the
            // current language.
            StickerPackRepository repository = presenter.repository;
            String identifier = stickerPack.getIdentifier();
            int languageId = presenter.preferences.getLanguage();

            // Looks up the locally stored short link for this pack in the current language. A null
            // or empty result falls through to building a new one.
            String shortLink = repository.stickerPackDao.getDynamicLink(identifier, languageId);
            if (shortLink == null || shortLink.isEmpty()) {
                // A new short link is requested only when both the stored link and the pack's own
                // link are empty. If the pack already carries a link here, this branch leaves the
                // share item untouched.
                if (stickerPack.getDynamicLink() == null || stickerPack.getDynamicLink().isEmpty()) {
                    // Database node "Sticker Package/<firebaseKey>/" of this pack. It is handed,
                    // together with the created link, to presenter.showShareLink.
                    DatabaseReference firebaseReference = presenter.firebaseDatabase
                            .getReference("Sticker Package")
                            .child(stickerPack.getFirebaseKey() + "/");

                    // The deep link is the fixed prefix followed by the pack identifier. For an
                    // identifier "abc", "abc" becomes the last path segment.
                    String link = new StringBuilder("https://links.example/")
                            .append(stickerPack.getIdentifier()).toString();

                    DynamicLink.Builder builder = presenter.dynamicLinks.createDynamicLink();
                    builder.setLink(Uri.parse(link));
                    builder.setDomainUriPrefix("https://links.example");
                    Bundle androidParameters = new Bundle();
                    // The Bundle only carries the app package name under "apn", which then becomes
                    // the Android parameter of the dynamic link.
                    androidParameters.putString("apn", "com.dev.stickermaker");
                    builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder(androidParameters.getString("apn")).build());
                    OnCompleteListener<ShortDynamicLink> onLinkCreated = dynamicLink -> presenter.showShareLink(stickerPack, firebaseReference, dynamicLink);
                    // Registering the listener with an activity makes Play services drop it when
                    // that activity stops, so a late result doesn't reach a stopped screen.
                    builder.buildShortDynamicLink().addOnCompleteListener(presenter.activity, onLinkCreated);
                }
            } else {
                // A non-empty stored link is written back by identifier, and the pack's own
                // stored link is what gets shown.
                presenter.repository
                        .updateDynamicLink(stickerPack.getIdentifier(), shortLink);
                // The link is shown through the controller's view rather than directly, although
                // this activity is that view.
                presenter.view
                        .showShareLink(shortLink);
            }
        } else {
            // For a pack that is not downloaded, a link is built only when the pack lacks one.
            if (stickerPack.getDynamicLink() == null
                    || stickerPack.getDynamicLink().isEmpty()) {
                DatabaseReference firebaseReference = presenter.firebaseDatabase
                        .getReference("Sticker Package")
                        .child(stickerPack.getFirebaseKey() + "/");

                String link = new StringBuilder("https://links.example/")
                        .append(stickerPack.getIdentifier())
                        .toString();

                DynamicLink.Builder builder = presenter.dynamicLinks.createDynamicLink();
                builder.setLink(Uri.parse(link));
                builder.setDomainUriPrefix("https://links.example");
                Bundle androidParameters = new Bundle();
                androidParameters.putString("apn", "com.dev.stickermaker");
                builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder(androidParameters.getString("apn")).build());
                // Runs asynchronously. presenter.showShareLink receives the pack, its database
                // node and the finished task, whether it succeeded or failed.
                OnCompleteListener<ShortDynamicLink> onLinkCreated = dynamicLink -> presenter.showShareLink(stickerPack, firebaseReference, dynamicLink);
                builder.buildShortDynamicLink().addOnCompleteListener(presenter.activity, onLinkCreated);
            } else {
                // A pack that already carries a link skips link creation and shares that link as
                // is.
                presenter.view.showShareLink(stickerPack.getDynamicLink());
            }
        }

        // Null publisher or email falls back to the placeholder resource text. An empty string is
        // shown unchanged.
        if (stickerPack.getPublisher() != null) {
            this.txtAuthor.setText(stickerPack.getPublisher());
        } else {
            this.txtAuthor.setText(getResources().getString(R.string.activity_package_sticker_detail_author));
        }

        if (stickerPack.getPublisherEmail() != null) {
            this.txtEmail.setText(stickerPack.getPublisherEmail());
        } else {
            txtEmail.setText(getResources().getString(R.string.activity_package_sticker_detail_email));
        }

        // Cover image path in storage is <identifier>/<imagePath>/<imageName>. Its download URL is
        // fetched asynchronously and then handed to Glide.
        storage.getReference().child(stickerPack.getIdentifier())
                .child(stickerPack.getImagePath())
                .child(stickerPack.getImageName())
                .getDownloadUrl()
                .addOnSuccessListener(uri -> {
                    String photoURL = uri.toString();
                    // The isFinishing check skips the Glide load when the result arrives after the
                    // activity has started closing.
                    if (!isFinishing())
                        Glide.with(PackageStickerDownload_Activity.this).load(photoURL)
                                .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_placeholder_light)
                                        .error(R.drawable.ic_launcher_placeholder_light))
                                .apply(RequestOptions.centerCropTransform())
                                .into(imgPackage);
                }).addOnFailureListener(e -> {
            // On failure the placeholder drawable itself is loaded, so the header never keeps a
            // stale image from an earlier pack.
            if (!isFinishing())
              Glide.with(PackageStickerDownload_Activity.this).load(this.getResources().getDrawable(R.drawable.ic_launcher_placeholder_light))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_placeholder_light)
                            .error(R.drawable.ic_launcher_placeholder_light))
                    .apply(RequestOptions.centerCropTransform())
                    .into(imgPackage);
        });

        if (stickerPack.tags != null) {
            // Existing chips are removed first, so calling showPackage again rebuilds the tags
            // instead of appending duplicates. For example, 3 tags always give exactly 3 chips.
            chip_group.removeAllViews();

            for (int i = 0; i < stickerPack.tags.size(); i++) {
                Chip chip = (Chip) getLayoutInflater().inflate(R.layout.layout_chip_tag, null, false);
                chip.setText(stickerPack.tags.get(i).getName());
                chip_group.addView(chip);
            }
        }

        ArrayList<Sticker2> stickers = stickerPack.getStickers();
        if (stickers != null) {
            // The adapter is created before any URL request is sent, so each success callback
            // below always finds it assigned.
            adapter = new DownloadStickersAdapter(this, stickers);
            if (stickers.size() > 0) {
                for (int i = 0; i < stickers.size(); i++) {
                    // Copy of the loop index for the lambdas, which may only capture effectively
                    // final locals. Each callback then updates only its own position.
                    int finalI = i;
                    (storage.getReference()
                            .child(stickerPackage.getIdentifier())
                            .child(stickers.get(i).getImagePath())
                            .child(stickers.get(i).getImageName()))
                            .getDownloadUrl()
                            .addOnSuccessListener(uri -> {
                                String photoURL = uri.toString();
                                stickers.get(finalI)
                                        .setPhotoURL(photoURL);
                                // Refreshes only the one changed cell. A failure sets photoURL to
                                // null without notifying, so that cell keeps its current binding.
                                adapter
                                        .notifyItemRangeChanged(finalI, 1);
                            }).addOnFailureListener(e -> stickers.get(finalI)
                            .setPhotoURL(null));
                }
            }

            // Three columns, so 7 stickers fill 3 rows, the last holding one sticker.
            rcvStickerList.setLayoutManager(new GridLayoutManager(this, 3));
            rcvStickerList.setAdapter(adapter);
            // The first full bind shows all stickers before any URL has arrived. Later callbacks
            // fill in the images one at a time.
            adapter
                    .notifyDataSetChanged();
        }
    }

    @Override
    public void downloadPackage(StickerPack2 stickerPack) {
        // A download starts only when the view is alive, the device is connected, and the pack is
        // not already stored for the current language. Each failing check reports through the view
        // instead.
        if (presenter.view != null) {
            if (presenter.networkChecker.isNetworkAvailable()) {
                if (!presenter.repository.isPackPresent(stickerPack.getIdentifier(), presenter.preferences.getLanguage())) {
                    presenter.view.showDownloadProgress();
                    // The interactor reports back to the controller, which reaches this activity
                    // through onDownloadProgress, onDownloadFinished or onDownloadError.
                    presenter.interactor.downloadPack(presenter, presenter.activity, presenter.storage, stickerPack);
                } else {
                    presenter.view.onPackageAlreadyDownloaded();
                }
            } else {
                presenter.view.onNoInternetConnection();
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onShareLinkError(String message) {
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(false);
            // The crash reporter only gets the message when the menu already exists. Before
            // onCreateOptionsMenu, the error is dropped.
            crashlytics.setCustomKey("Package Sticker Download Activity", message);
        }
    }

    @Override
    public void showShareLink(String dynamicLink) {
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(true);
            // The link is stored only when the menu item exists. A link that arrives earlier is
            // not kept, and sharing stays disabled.
            shareText = dynamicLink;
        }
    }

    @Override
    public void showLoading() {
        // Hides all content and the download controls while a load is running. The matching
        // hideLoading leaves the download controls to setInteractionEnabled.
        this.progressBar.setVisibility(View.VISIBLE);
        this.lblLoading.setVisibility(View.VISIBLE);
        this.rcvStickerList.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.cardViewBody.setVisibility(View.GONE);
        this.cardViewHeader.setVisibility(View.GONE);
        this.btn_download.setVisibility(View.GONE);
        txtDownloaded.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Brings back the header, body and list but not btn_download or txtDownloaded. Their
        // visibility depends on the downloaded state.
        this.progressBar.setVisibility(View.GONE);
        this.lblLoading.setVisibility(View.GONE);
        this.rcvStickerList.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.cardViewBody.setVisibility(View.VISIBLE);
        this.cardViewHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoInternetConnection() {
        Toast
                .makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showDownloadProgress() {
        // Indeterminate and not cancelable, so the user can't back out of the dialog mid-download.
        // Only the callbacks dismiss it.
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.recycler_view_text_downloading));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    @Override
    public void onPackageAlreadyDownloaded() {
        // Dismisses the dialog in case it was already shown before the duplicate was detected,
        // then tells the user.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast
                .makeText(this, getResources().getString(R.string.fragment_home_package_is_downloaded), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onDownloadProgress(String currentSticker, int currentIndex) {
        if (progressDialog != null) {
            // The message becomes the downloading text, a blank line, then the current sticker
            // name. For "cat.webp" the second line reads "cat.webp".
            progressDialog.setMessage(getResources().getString(R.string.recycler_view_text_downloading) + "\n\n" + currentSticker);
        }
    }

    @Override
    public void onDownloadFinished(long newPackage, String packageName) {
        Toast
                .makeText(this, getResources().getString(R.string.fragment_home_package_successful_downloaded), Toast.LENGTH_SHORT)
                .show();
        // Opens the detail screen with the new package's database id, passed as a long under
        // "stickerPackId", and its name. This screen is then closed, so Back doesn't return here.
        Intent intent = new Intent(this, PackageStickerDetail.class);
        intent.putExtra("stickerPackId", newPackage);
        intent.putExtra("namePackage", packageName);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDownloadError(String errorMessage) {
        // Records the error text in the crash reporter under a fixed key and shows only a generic
        // failure toast to the user.
        crashlytics.setCustomKey("Home Fragment Error Download Package", errorMessage);
        Toast
                .makeText(this, getResources().getString(R.string.fragment_home_package_error_downloaded), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showError() {
        // Replaces the whole content area with the error layout and also hides the no-internet
        // layout, so only one message shows.
        containerMain_detail.setVisibility(View.GONE);
        rcvStickerList.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        layoutInternet.setVisibility(View.GONE);
    }

    @Override
    public void onPackageLoadError(String error) {
        // Keeps the content container visible but hides its cards, list and download button, then
        // records the error for crash reports.
        rcvStickerList.setVisibility(View.GONE);
        cardViewHeader.setVisibility(View.GONE);
        cardViewBody.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        btn_download.setVisibility(View.GONE);

        crashlytics.setCustomKey("Package Sticker Detail", error);
    }

    @Override
    public void showNoInternetLayout() {
        // Hides everything else, including both download-state views, so only the no-internet
        // layout remains.
        rcvStickerList.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        cardViewBody.setVisibility(View.GONE);
        cardViewHeader.setVisibility(View.GONE);
        layoutInternet.setVisibility(View.VISIBLE);

        btn_download.setVisibility(View.GONE);
        txtDownloaded.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        rcvStickerList.setVisibility(View.GONE);
        layoutInternet.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionRequired() {
        // The pack cards stay hidden until permission is granted and a load shows them again.
        cardViewBody.setVisibility(View.GONE);
        cardViewHeader.setVisibility(View.GONE);
        showPermissionDialog();
    }

    @Override
    public void onPermissionGranted() {
        // Each grant, including the check in every onResume, triggers a new load of the same
        // identifier.
        presenter.loadPackage(packageIdentifier);
    }

    @Override
    public void setInteractionEnabled(boolean isDownloaded) {
        // Remembered in the field so that setupViews, if run again, uses the same state.
        this.isDownloaded = isDownloaded;
        if (isDownloaded) {
            this.txtDownloaded.setVisibility(View.VISIBLE);
            this.btn_download.setVisibility(View.GONE);
            btn_download.setOnClickListener(null);
        } else {
            this.txtDownloaded.setVisibility(View.GONE);
            this.btn_download.setVisibility(View.VISIBLE);
            btn_download.setOnClickListener(view -> {
                StickerPackView packView = presenter.view;
                if (packView != null) {
                    packView.downloadPackage(stickerPackage);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // A screen opened from a link may have no task below it, so MainActivity is started
            // first to give Back somewhere to go.
            if (isDynamic) {
                Intent mainIntent = new Intent(PackageStickerDownload_Activity.this, MainActivity.class);
                startActivity(mainIntent);
            }
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        if (id == R.id.action_share) {
            // With no link yet, the share action is consumed silently. The share text is the
            // app_share string with the link appended directly after it.
            if (!shareText.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share) + shareText);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
                Toast
                        .makeText(this, getResources().getString(R.string.setting_aplication_share), Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        }

        if (id == R.id.action_rate) {
            // Non-cancelable dialog. "Later" only dismisses it, and the positive button hands off
            // to AppUtils.rateApp.
            MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(PackageStickerDownload_Activity.this, R.style.alertDialog);
            alert.setTitle(getResources().getString(R.string.string_textview_title));
            alert.setCancelable(false);
            alert.setNegativeButton(getResources().getString(R.string.string_text_rate_late), (dialog, which) -> dialog.dismiss());
            alert.setPositiveButton(getResources().getString(R.string.string_text_rate), (dialog, which) ->
                    AppUtils.rateApp(PackageStickerDownload_Activity.this));
            alert.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appPreferences != null) {
            // While a reward is active, it expires once AppUtils.timeSince reports at least 2 for
            // its start time. Expiry clears the flag and shows a toast; otherwise the flag is
            // written back as true.
            if (appPreferences.isRewardActive()) {
                if (AppUtils.timeSince(appPreferences.getRewardTime()) >= 2) {
                    appPreferences.setRewardActive(false);
                    Toast
                            .makeText(this, this.getResources().getString(R.string.string_message_load_rewarded_add_finished_time), Toast.LENGTH_SHORT)
                            .show();
                } else
                    appPreferences.setRewardActive(true);
            }
            // The reward state, possibly just changed above, decides whether the interstitial is
            // shown on this resume.
            if (AppUtils.shouldShowAds(appPreferences.isRewardActive()))
                showInterstitialAd();
        }

        // Runs on every resume, so returning from the system permission screen re-checks the
        // permission and either loads the pack or asks again.
        if (presenter.view != null)
        if (AppUtils.hasStoragePermission(presenter.activity)) {
            presenter.view.onPermissionGranted();
        } else {
            presenter.view.onPermissionRequired();
        }
    }

    public void showInterstitialAd() {
        // Ads that haven't finished loading are skipped, not queued.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public final void showPermissionDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so at
        // most one permission dialog is on screen.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_permission");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack((String) null);

        permissionDialog = new Permission(PackageStickerDownload_Activity.this);
        permissionDialog.show(ft, "dialog_permission");
    }

    @Override
    public void onAccept(boolean isGranted) {
        // The isGranted flag is ignored; accepting the dialog always opens the system storage
        // permission request.
        AppUtils.requestStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request is handled. An empty grantResults array is ignored and shows
        // nothing.
        if (requestCode == AppUtils.STORAGE_PERMISSION_REQUEST) {
            // Example: permissions [A, B] with rationale true only for B give indexes [1]. If
            // grantResults[1] is denied, isGranted becomes false and the dialog shows again; a
            // permission with no rationale is never checked.
            if (grantResults.length > 0) {
                List<Integer> indexes = new ArrayList<>();

                // Only permissions for which shouldShowRequestPermissionRationale returns true are
                // checked. If none
                // qualify, isGranted stays true and no dialog appears.
                for (int i = 0; i < permissions.length; i++) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        indexes.add(i);
                    }
                }

                boolean isGranted = true;
                // The loop stops at the first denied entry, since isGranted can no longer become
                // true.
                for (int i = 0, len = indexes.size(); i < len && isGranted; i++) {
                    isGranted = (grantResults[indexes.get(i)] == PackageManager.PERMISSION_GRANTED);
                }

                if (!isGranted) {
                    showPermissionDialog();
                }
            }
        }
    }

    /**
     * Applies the locale through AppUtils. onCreate calls it after setContentView, with the code
     * chosen from the stored language index.
     */
    public void setLanguage(String languageToLoad) {
        AppUtils.applyLocale(this, languageToLoad);
    }
}
