/*
 * Runs the downloaded-packs screen and implements the presenter's view callbacks for adding a pack
 * to the messaging app, opening a pack's detail screen and hiding the loading indicators.
 * onCreateView binds the views, creates the presenter with this fragment as its view and wires
 * swipe-to-refresh to it. onResume refreshes unless a successful add has already reloaded. An add
 * stores the pack id and sends an enable intent with request code 200, and onActivityResult uses
 * that id to mark the pack added and reload through the presenter's interactor. onDestroyView
 * unbinds the views and detaches the fragment from the presenter.
 */
package com.dev.stickermaker.ui.options.donwloaded;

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
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;
import com.google.android.material.textview.MaterialTextView;

import app.sticker.repository.StickerPackRepository;
import app.options.downloaded.StickerInteractor;
import app.options.downloaded.StickerPresenter;
import app.options.downloaded.StickerView;

import app.util.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DownloadedFragment extends Fragment implements StickerView {

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.swipeRecyclerView)
    public SwipeRefreshLayout swipeRecyclerView;
    @BindView(R.id.emptyLayout)
    public ConstraintLayout emptyLayout;
    @BindView(R.id.rcvContent)
    public RecyclerView rcvContent;
    @BindView(R.id.lblLoading)
    public MaterialTextView lblLoading;

    public Unbinder unbinder;
    public StickerPresenter presenter;
    public FirebaseCrashlytics crashlytics;
    public DownloadedAdapter adapter;
    /**
     * Set when an add starts and read in onActivityResult, which takes no pack id from the result
     * intent.
     */
    public long selectedPackId;
    public View rootView;
    /**
     * True from a successful add until it is reset; while true, onResume skips its refresh.
     */
    public boolean shouldReload = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        // The Unbinder is kept so onDestroyView can clear these fields.
        unbinder = ButterKnife.bind(this, rootView);
        // Reset on every view creation so the next onResume refreshes the list.
        shouldReload = false;
        // The repository and presenter are rebuilt each time the view is created, using the
        // inflated view's context.
        presenter = new StickerPresenter(new StickerInteractor(), this, new StickerPackRepository(rootView.getContext()), rootView.getContext());
        crashlytics = FirebaseCrashlytics.getInstance();

        rcvContent.setHasFixedSize(true);

        swipeRecyclerView.setOnRefreshListener(() -> {
            // The spinner is stopped at once rather than when the reload finishes.
            swipeRecyclerView.setRefreshing(false);
            presenter.refreshStickers();
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped after a successful add because onActivityResult already reloaded. Nothing but
        // onCreateView and the reloaded list (StickerListObserver) set the flag back to false.
        if (!shouldReload) {
            presenter.refreshStickers();
        }
        //Update all views
        if (adapter != null) {
            // Rebinds every row, which also re-reads each pack's whitelist state inside the
            // adapter.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if run twice, so each destroy relies on a preceding bind in onCreateView.
        unbinder.unbind();
        // With the view detached, onActivityResult skips its reload once the view is gone.
        presenter.view = null;
    }

    @Override
    public void addStickerPack(final StickerPackAllSticker pack, int position) {

        // Stored before the intent is sent so the result handler knows which pack to mark as
        // added.
        selectedPackId = pack.stickerPack.getStickerPackId();
        final String identifier = pack.stickerPack.getIdentifier();
        final String stickerPackName = pack.stickerPack.getName();

        try {
            // Any exception in this block, including one from the install and whitelist checks, is
            // logged to Crashlytics and shown as the update prompt.
            if (AppUtils.isWhatsAppInstalled(rootView.getContext().getPackageManager()) || AppUtils.isWhatsAppBusinessInstalled(rootView.getContext().getPackageManager())) {
                boolean inWhatsApp = AppUtils.isWhitelistedInWhatsApp(rootView.getContext(), identifier);
                boolean inBusiness = AppUtils.isWhitelistedInWhatsAppBusiness(rootView.getContext(), identifier);

                // A pack already in one app is sent straight to the other. In both apps it only
                // gets the prompt, and in neither a chooser lets the user pick. If the other app
                // is not installed, the ActivityNotFoundException is caught and the prompt is
                // shown.
                if (inWhatsApp || inBusiness) {
                    if (!inWhatsApp) {
                        addPackToWhatsAppPackage(identifier, stickerPackName, "com.whatsapp");
                    } else if (!inBusiness) {
                        addPackToWhatsAppPackage(identifier, stickerPackName, "com.whatsapp.w4b");
                    } else {
                        Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                    }
                } else {
                    final Intent intent = createEnableStickerPackIntent(identifier, stickerPackName);

                    try {
                        // Uses the same request code 200 as the direct path, so both results go
                        // through onActivityResult.
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), 200);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into "null" instead of passing null to the
            // logging call.
            crashlytics.setCustomKey("Error adding sticker pack to WhatsApp in Sticker Fragment", String.valueOf(e.getMessage()));
            Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }

    }

    public final void addPackToWhatsAppPackage(final String identifier, final String stickerPackName, final String whatsAppPackage) {
        final Intent intent = createEnableStickerPackIntent(identifier, stickerPackName);
        // Restricting the intent to one package sends it to that app without a chooser.
        intent.setPackage(whatsAppPackage);
        // Lets the receiving app read content URIs passed along with this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(rootView.getContext(), R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }

    public final Intent createEnableStickerPackIntent(String identifier, String stickerPackName) {
        final Intent intent = new Intent();
        // The extras give the pack identifier, the content provider authority and the display
        // name.
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "com.dev.stickermaker.stickercontentprovider");
        intent.putExtra("sticker_pack_name", stickerPackName);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requests with code 200 are handled; any other result is ignored.
        if (requestCode == 200) {
            // Only a cancel counts as failure; any other result code is taken as success.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        // The validation message is appended right after "error" with no
                        // separator.
                        Toast.makeText(rootView.getContext(), "error" + validationError, Toast.LENGTH_SHORT).show();
                        crashlytics.setCustomKey("Validation Failer", validationError);
                    }
                }
            } else {
                // Set before the reload so the onResume that follows the return skips its own
                // refresh.
                shouldReload = true;
                // Mark the pack as added and reload the list
                if (presenter.view != null) {
                    presenter.repository.setAddedToWhatsApp(true, selectedPackId);
                    // Reloads through the interactor directly, with the preferred language,
                    // instead of calling refreshStickers.
                    presenter.interactor.loadPacks(presenter, presenter.repository, presenter.preferences.getLanguage());
                }
            }
        }
    }

    @Override
    public void openPackDetail(long stickerPackId, String namePackage, int position) {
        // The detail screen gets the pack id and name as extras; the position is not passed on.
        Intent i = new Intent(rootView.getContext(), PackageStickerDetail.class);
        i.putExtra("stickerPackId", stickerPackId);
        i.putExtra("namePackage", namePackage);
        startActivity(i);
    }


    @Override
    public void hideLoadingViews() {
        // Both indicators are hidden together; the swipe spinner and empty layout are left as they
        // are.
        lblLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

}
