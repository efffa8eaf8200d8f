/*
 * Full-screen dialog that offers ad removal. While its view is built, it refreshes the stored
 * no-ads flag, then binds a close icon and a clickable card. A card tap reports through
 * NoAddsListener. If PackageFileStorage is unavailable, it calls onResult(false, false). If it is
 * available and the flag is active, it calls onPurchase; if the flag is not active, it calls
 * onResult(true, true).
 */
package com.dev.stickermaker.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.google.android.material.card.MaterialCardView;

import app.util.AppUtils;

import app.preferences.AppPreferences;
import app.sticker.util.PackageFileStorage;
import app.preferences.PreferencesProvider;

public class NoAdds extends DialogFragment {

    public PackageFileStorage adHelper;
    public NoAddsListener listener;
    public AppPreferences preferences;

    public AppCompatImageView imgClose;

    public MaterialCardView relative;

    public View rootView;

    /**
     * The listener is stored as given, and the card's click handler calls it without a null check.
     */
    public NoAdds(NoAddsListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_no_addds, container, false);
        preferences = PreferencesProvider.getInstance(rootView.getContext());
        // Refreshes the no-ads state from the days elapsed since its stored time
        if (preferences.isNoAdsActive()) {
            // The flag is kept only while fewer than 2 days have passed. A timestamp 1 day old
            // keeps it active, and 2 or more days clear it. An inactive flag is never switched on
            // here.
            long days = AppUtils.daysSince(preferences.getNoAdsTimestamp());
            preferences.setNoAdsActive(days < 2);
        }


        ButterKnife.bind(this, rootView);
        // Created once per view, but isAvailable is queried on each card tap rather than cached.
        adHelper = new PackageFileStorage(rootView.getContext());
        imgClose.setOnClickListener(v -> dismiss());

        // The flag read on click is whatever preferences holds at that moment, including the
        // refresh written above.
        relative.setOnClickListener(view -> {
            if (adHelper.isAvailable()) {
                if (preferences.isNoAdsActive())
                    listener.onPurchase();
                else listener.onResult(true, true);
            } else
                listener.onResult(false, false);
        });

        return rootView;
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface NoAddsListener {
        void onResult(boolean enabled, boolean ok);

        void onPurchase();
    }
}
