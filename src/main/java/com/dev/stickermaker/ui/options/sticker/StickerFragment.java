/*
 * Shows the user's sticker packs and hands the add-pack step to an external app through an
 * activity result. onCreateView inflates and binds the layout and builds a new presenter for that
 * view. Loading starts in onResume, on swipe-to-refresh, or after a successful add, and the
 * presenter reports back through the StickerView methods. addPackToWhatsApp stores the pack id in
 * selectedPackId before launching the enable intent with request code 200, and onActivityResult
 * uses that id to mark the pack as added. pendingRefresh links the result handler to onResume so
 * that a successful add does not also trigger a second load.
 */
package com.dev.stickermaker.ui.options.sticker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.package_sticker.Package_Sticker_Activity;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.AppUtils;
import app.sticker.presenter2.StickerLoader;
import app.sticker.presenter2.StickerPresenter;
import app.sticker.presenter2.StickerView;
import app.sticker.repository.StickerPackRepository;

/**
 * Fragment that shows a list of sticker packs in a recycler view.
 */
public class StickerFragment extends Fragment implements StickerView {
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.swipeRecyclerView)
    public SwipeRefreshLayout swipeRecyclerView;
    @BindView(R.id.btn_Create)
    public FloatingActionButton btn_Create;
    @BindView(R.id.emptyLayout)
    public ConstraintLayout emptyLayout;
    @BindView(R.id.rcvContent)
    public RecyclerView rcvContent;
    @BindView(R.id.lblLoading)
    public MaterialTextView lblLoading;

    public FirebaseCrashlytics crashLogger;
    public View rootView;
    public Unbinder unbinder;
    public StickerPresenter presenter;
    public StickerAdapter adapter;
    /**
     * Set by a successful add result and cleared in onCreateView; while it is true, onResume skips
     * presenter.startLoading.
     */
    public boolean pendingRefresh = false;
    /**
     * Id of the pack last sent to the add flow; onActivityResult reads it when the external app
     * returns.
     */
    public long selectedPackId = 0;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound before presenter.view is nulled. The null view is what
        // onActivityResult checks, so a result that arrives without a view does not touch the
        // repository.
        unbinder.unbind();
        presenter.view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a successful add, the result handler has already started a reload, so resume does
        // not start another one. The reloaded list (StickerListCallback) resets the flag, as does a
        // new view.
        if (!pendingRefresh) {
            presenter.startLoading();
        }

        // Rebinding every row makes the adapter re-read each pack's whitelist status, which may
        // have changed while the fragment was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the enable-pack intent: the action plus the pack identifier, this app's content
     * provider authority and the display name. Callers send it either through a chooser or aimed
     * at one package.
     */
    public final Intent createEnableIntent(String identifier, String name) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "com.dev.stickermaker.stickercontentprovider");
        intent.putExtra("sticker_pack_name", name);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 matches the request code used by both launch paths below. Any result except
        // RESULT_CANCELED counts as success.
        if (requestCode == 200) {
            if (resultCode != Activity.RESULT_CANCELED) {
                // A fragment receives results before onResume, so setting the flag here makes the
                // following onResume skip its own load.
                pendingRefresh = true;

                // mark the pack as added and reload the list
                StickerPresenter stickerPresenter = presenter;
                if (stickerPresenter.view != null) {
                    stickerPresenter.repository.setAddedToWhatsApp(true, selectedPackId);
                    // The reload goes straight to the loader with the presenter's language
                    // setting, not through startLoading.
                    stickerPresenter.loader.loadPacks(stickerPresenter, stickerPresenter.repository,
                            stickerPresenter.settings.getLanguage());
                }
            } else {
                // On cancel, the external app may return a validation_error extra; it is shown in
                // a toast and recorded as a crash-report custom key.
                if (data != null) {
                    String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Toast.makeText(rootView.getContext(), "error" + validationError, Toast.LENGTH_SHORT).show();
                        crashLogger.setCustomKey("Validation Failer", validationError);
                    }
                }
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sticker, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A new view starts with no pending refresh, so the first onResume always loads.
        pendingRefresh = false;

        // A presenter is created for each view, with this fragment as its view.
        presenter = new StickerPresenter(new StickerLoader(), this, new StickerPackRepository(rootView.getContext()), rootView.getContext());

        crashLogger = FirebaseCrashlytics.getInstance();
        rcvContent.setHasFixedSize(true);

        btn_Create.setOnClickListener(v -> startActivity(new Intent(rootView.getContext(), Package_Sticker_Activity.class)));

        swipeRecyclerView.setOnRefreshListener(() -> {
                    // The pull spinner is dismissed at once, before the load runs.
                    swipeRecyclerView.setRefreshing(false);
                    presenter.startLoading();
                }
        );

        return rootView;
    }

    /*
     * Implementation of StickerView
     */

    @Override
    public void showLoadedState() {
        // Hides both loading indicators and shows the create button.
        lblLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        btn_Create.setVisibility(View.VISIBLE);
    }

    @Override
    public void openPackDetail(long stickerPackId, String titlePack, int pos) {

        // The detail screen receives the pack id and name under the keys stickerPackId and
        // namePackage.
        Intent intent = new Intent(rootView.getContext(), PackageStickerDetail.class);
        intent.putExtra("stickerPackId", stickerPackId);
        intent.putExtra("namePackage", titlePack);
        startActivity(intent);
    }

    @Override
    public void addPackToWhatsApp(StickerPackAllSticker stickerPack, int pos) {
        // Stored before any launch so that onActivityResult can mark this pack.
        selectedPackId = stickerPack.stickerPack.getStickerPackId();
        String identifier = stickerPack.stickerPack.getIdentifier();
        String titleSticker = stickerPack.stickerPack.getName();
        try {
            // If neither app is installed, or on any exception, the user gets the update-prompt
            // toast.
            if (AppUtils.isWhatsAppInstalled(rootView.getContext().getPackageManager()) || AppUtils.isWhatsAppBusinessInstalled(rootView.getContext().getPackageManager())) {

                // The two flags hold whether the pack is already whitelisted in each app.
                final boolean inWhatsApp = AppUtils.isWhitelistedInWhatsApp(rootView.getContext(), identifier);
                final boolean inBusiness = AppUtils.isWhitelistedInWhatsAppBusiness(rootView.getContext(), identifier);

                // If neither app has the pack, a chooser lets the user pick a target. If only one
                // has it, the intent goes straight to the other package. If both have it, the
                // prompt toast is shown. For example, a pack whitelisted in com.whatsapp but not
                // in com.whatsapp.w4b is sent to com.whatsapp.w4b.
                if (!inWhatsApp && !inBusiness) {
                    final Intent intent = createEnableIntent(identifier, titleSticker);
                    try {
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), 200);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (!inWhatsApp) {
                        addPackToWhatsAppPackage(identifier, titleSticker, "com.whatsapp");
                    } else if (!inBusiness) {
                        addPackToWhatsAppPackage(identifier, titleSticker, "com.whatsapp.w4b");
                    } else {
                        Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before it is
            // stored as a custom key.
            crashLogger.setCustomKey("Error adding sticker pack to WhatsApp in Sticker Fragment", String.valueOf(e.getMessage()));

            Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }

    }

    public final void addPackToWhatsAppPackage(String identifier, String titlePack, String packageName) {
        final Intent intent = createEnableIntent(identifier, titlePack);
        // setPackage limits resolution to the given package; if that package cannot handle the
        // intent, the catch below shows the prompt.
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }
}
