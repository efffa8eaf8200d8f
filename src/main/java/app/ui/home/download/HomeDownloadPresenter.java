/*
 * Presenter for the home screen that starts searches and pack downloads and shows their results on
 * a HomeFragment. Search and download calls go to StickerPackDownloader, which later calls back
 * into onDownloadSuccess or onDownloadError. Other classes read its public fields directly, such
 * as the view, the local repository and the Firebase handles. A null view means the fragment is
 * gone, and every entry point returns early on it. The view is always cast to HomeFragment, so it
 * must be one.
 */
package app.ui.home.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.options.home.HomeFragment;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;

import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;
import app.preferences.AppPreferences;
import app.sticker.util.PackageFileStorage;
import app.preferences.PreferencesProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

public class HomeDownloadPresenter implements StickerPackDownloader.DownloadListener {
    public StickerPackDownloader downloader;
    public HomeView view;
    public Context context;
    public StickerPackRepository localStore;
    /**
     * Despite its type, this object is only used here for its isNetworkAvailable check.
     */
    public PackageFileStorage networkChecker;
    public FirebaseDatabase database;
    public FirebaseStorage storage;
    public AppPreferences preferences;

    public HomeDownloadPresenter(StickerPackDownloader downloader,
                                 HomeView view, Context context,
                                 FirebaseDatabase database,
                                 FirebaseStorage storage) {
        this.downloader = downloader;
        this.view = view;
        this.context = context;
        // The repository and preferences are built from the context, while the downloader and
        // Firebase handles are passed in.
        this.localStore = new StickerPackRepository(context);
        this.networkChecker = new PackageFileStorage(context);
        this.database = database;
        this.storage = storage;
        this.preferences = PreferencesProvider.getInstance(context);
    }

    public void onPackageSelected(StickerPack2 stickerPack) {
        if (view == null) return;

        // The download runs on the presenter held by the fragment
        HomeDownloadPresenter presenter = ((HomeFragment) view).presenter;
        if (presenter.view == null) return;

        if (presenter.networkChecker.isNetworkAvailable()) {
            // Check if package exists in local store
            final boolean isPresent = presenter.localStore.isPackPresent(stickerPack.getIdentifier(),
                    presenter.preferences.getLanguage());
            if (!isPresent) {
                HomeFragment fragment = (HomeFragment) presenter.view;
                ProgressDialog progressDialog = fragment.progressDialog;
                // The dialog is shown only if the fragment has one. The download starts either
                // way, and it is cancelable false so the user cannot dismiss it mid-download.
                if (progressDialog != null) {
                    progressDialog.setMessage(fragment.requireContext().getString(R.string.recycler_view_text_downloading));
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.setIndeterminate(true);
                    fragment.progressDialog.show();
                }
                // The presenter is passed as the listener, so progress and the final success or
                // error come back to it.
                presenter.downloader.downloadPackageFiles(presenter, presenter.context, presenter.storage, stickerPack);
            } else {
                HomeFragment fragment = (HomeFragment) presenter.view;
                ProgressDialog progressDialog = fragment.progressDialog;
                if (progressDialog != null) {
                    // An already stored pack closes any open dialog and only shows a toast, so no
                    // download is started.
                    progressDialog.dismiss();
                }
                Toast.makeText(fragment.rootView.getContext(), fragment.rootView.getContext().getResources()
                        .getString(R.string.fragment_home_package_is_downloaded), Toast.LENGTH_SHORT).show();
            }
        } else {
            HomeFragment fragment = (HomeFragment) presenter.view;
            Toast.makeText(fragment.rootView.getContext(), fragment.rootView.getContext().getResources()
                    .getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the list and the empty and offline layouts, shows the loading indicator, then fetches.
     * StickerPackDownloader restores the visibility when its result arrives.
     */
    public void searchPackages(String query) {
        if (view == null) return;

        if (networkChecker.isNetworkAvailable()) {
            HomeFragment fragment = (HomeFragment) view;
            fragment.rcvContent.setVisibility(View.GONE);
            fragment.emptyLayoutSearch.setVisibility(View.GONE);
            fragment.layoutInternet.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.lblLoading.setVisibility(View.VISIBLE);
            fragment.rcvContent.setVisibility(View.GONE);
            downloader.searchPackages(this, query, database, preferences.getLanguage(), localStore);
        } else {
            HomeFragment fragment = (HomeFragment) view;
            fragment.rcvContent.setVisibility(View.GONE);
            fragment.emptyLayoutSearch.setVisibility(View.GONE);
            // Offline, only the no-internet layout is shown and no query is sent.
            fragment.layoutInternet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tag is sent through the same searchPackages call as a free-text query, so it matches
     * pack names as well as tag names.
     */
    public void searchPackagesByTag(String tag) {
        if (view == null) return;

        if (networkChecker.isNetworkAvailable()) {
            HomeFragment fragment = (HomeFragment) view;
            fragment.rcvContent.setVisibility(View.GONE);
            fragment.emptyLayoutSearch.setVisibility(View.GONE);
            fragment.layoutInternet.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.lblLoading.setVisibility(View.VISIBLE);
            fragment.rcvContent.setVisibility(View.GONE);
            downloader.searchPackages(this, tag, database, preferences.getLanguage(), localStore);
        } else {
            HomeFragment fragment = (HomeFragment) view;
            fragment.rcvContent.setVisibility(View.GONE);
            fragment.emptyLayoutSearch.setVisibility(View.GONE);
            fragment.layoutInternet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once the pack, its stickers and its tags are stored, with the local row id from the
     * pack insert.
     */
    public void onDownloadSuccess(long packageId, String packageName) {
        if (view == null) return;

        ((HomeFragment) view).hideProgressDialog();
        Toast.makeText(((HomeFragment) view).rootView.getContext(), ((HomeFragment) view).rootView.getContext()
                .getResources().getString(R.string.fragment_home_package_successful_downloaded),
                Toast.LENGTH_SHORT).show();

        // Navigate to package details
        Intent intent = new Intent(((HomeFragment) view).rootView.getContext(), PackageStickerDetail.class);
        // The detail screen receives the local pack id and the pack name under these extra keys.
        intent.putExtra("stickerPackId", packageId);
        intent.putExtra("namePackage", packageName);
        ((HomeFragment) view).startActivity(intent);

        // getActivity can be null if the fragment is detached, so the fade transition is applied
        // only when an activity exists.
        if (((HomeFragment) view).getActivity() != null) {
            ((HomeFragment) view).getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Closes the progress dialog before showing the message, so the screen is not left blocked
     * after a failed step.
     */
    public void onDownloadError(String errorMessage) {
        if (view == null) return;

        ((HomeFragment) view).hideProgressDialog();
        ((HomeFragment) view).showDownloadError(errorMessage);
    }
}
