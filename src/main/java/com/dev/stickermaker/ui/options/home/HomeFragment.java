/*
 * Hosts the home screen. It inflates and binds the layout, builds a HomeDownloadPresenter with
 * Firebase Database, Firebase Storage and this fragment as its view, then starts a package search
 * with the current search text. Swipe refresh, the retry button, the search field's end icon and
 * the keyboard search action each run the search by tag again with that text. The remaining public
 * methods log download errors, dismiss the progress dialog and open the pack download screen,
 * while onDestroy unbinds the views and detaches the presenter.
 */
package com.dev.stickermaker.ui.options.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.sticker.model.StickerPack2;
import app.ui.home.download.HomeDownloadPresenter;
import app.ui.home.download.HomeView;
import app.ui.home.download.StickerPackDownloader;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.package_sticker_download.PackageStickerDownload_Activity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

public class HomeFragment extends Fragment implements HomeView {

    //Progress
    public ProgressBar progressBar;
    public MaterialTextView lblLoading;
    public MaterialButton btnRetry;

    public TextInputLayout searchInputLayout;
    public TextInputEditText txtSearch;
    public RecyclerView rcvContent;
    public ConstraintLayout layoutInternet;
    public ConstraintLayout emptyLayoutSearch;
    public SwipeRefreshLayout swipeRecyclerView;
    public FirebaseCrashlytics errorLogger;
    public View rootView;
    public Unbinder unbinder;
    public HomeDownloadPresenter presenter;

    public ProgressDialog progressDialog;


    public FirebaseStorage storage;

    // Lifecycle callback with nothing to add to the superclass.
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding comes first because everything below reads txtSearch, swipeRecyclerView,
        // btnRetry or searchInputLayout.
        unbinder = ButterKnife.bind(this, rootView);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        storage = FirebaseStorage.getInstance();
        // The presenter keeps this fragment as its view. onDestroy sets presenter.view back to
        // null.
        presenter = new HomeDownloadPresenter(new StickerPackDownloader(), this, rootView.getContext(), database, storage);
        errorLogger = FirebaseCrashlytics.getInstance();

        // Created here; hideProgressDialog dismisses it and also tolerates a null dialog.
        progressDialog = new ProgressDialog(rootView.getContext(), R.style.UploadingDialogMaterial);
        ButterKnife.bind(rootView, rootView);
        // The first load uses searchPackages, and every later trigger uses searchPackagesByTag. A
        // null editor text becomes an empty query.
        presenter.searchPackages(((txtSearch.getText() != null) ? txtSearch.getText().toString() : ""));

        swipeRecyclerView.setOnRefreshListener(() -> {
            // The refresh spinner is cleared at once, so it does not follow the progress of the
            // search.
            swipeRecyclerView.setRefreshing(false);
            presenter.searchPackagesByTag(((txtSearch.getText() != null) ? txtSearch.getText().toString() : ""));
        });

        btnRetry.setOnClickListener(view -> presenter.searchPackagesByTag(((txtSearch.getText() != null) ? txtSearch.getText().toString() : "")));

        searchInputLayout.setEndIconOnClickListener(view -> presenter.searchPackagesByTag(((txtSearch.getText() != null) ? txtSearch.getText().toString() : "")));
        txtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // An empty query from the keyboard is ignored, while retry and the end icon still send
            // "". Returning false leaves the default action handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !v.getText().toString().isEmpty()) {
                presenter.searchPackagesByTag(((txtSearch.getText() != null) ? txtSearch.getText().toString() : ""));
            }
            return false;
        });

        return rootView;
    }

    // Lifecycle callback that releases the bindings and detaches the presenter.
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.view = null;
    }

    public void showDownloadError(String error) {
        // The error text goes only to Crashlytics as a custom key under a fixed name; the user
        // sees a fixed localized message instead.
        errorLogger.setCustomKey("Home Fragment Error Download Package", error);
        Toast.makeText(rootView.getContext(), rootView.getContext().getResources().getString(R.string.fragment_home_package_error_downloaded), Toast.LENGTH_SHORT).show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void openPackageDownload(StickerPack2 pack) {
        Intent intent = new Intent(rootView.getContext(), PackageStickerDownload_Activity.class);
        // The download screen receives the pack identifier and dynamic set to false.
        intent.putExtra("identifier", pack.getIdentifier());
        intent.putExtra("dynamic", false);
        startActivity(intent);
    }

}
