/*
 * Full-screen consent dialog for the privacy terms. Accept and deny report onConsent(true) or
 * onConsent(false) and then dismiss. Four text rows each open a fixed external policy page through
 * AppUtils.openUrl. When hideButtons is true, both buttons are hidden so the terms can be read
 * without answering. That flag survives recreation through onSaveInstanceState and onCreate, and a
 * missing listener falls back to the host activity.
 */
package com.dev.stickermaker.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;

import app.util.AppUtils;

public class Politics extends DialogFragment {

    public PoliticsListener listener;
    /**
     * Stays false for an instance made with the no-argument constructor unless saved state
     * restores it.
     */
    public boolean hideButtons;

    public MaterialButton btnAccept;

    public MaterialButton btnDenied;

    public AppCompatTextView txtTerm1;

    public AppCompatTextView txtTerm2;

    public AppCompatTextView txtTerm3;

    public AppCompatTextView txtTerm4;


    public View rootView;

    public Politics(PoliticsListener listener, boolean hideButtons) {
        this.listener = listener;
        this.hideButtons = hideButtons;
    }

    /**
     * Used by the fragment manager when it recreates the dialog: onCreate then takes the activity
     * as the listener and hideButtons comes back from the saved state.
     */
    public Politics() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_politics, container, false);
        ButterKnife.bind(this, rootView);

        // Both branches set visibility explicitly, so a reused layout never keeps the state of an
        // earlier mode.
        if (hideButtons) {
            btnAccept.setVisibility(View.GONE);
            btnDenied.setVisibility(View.GONE);
        } else {
            btnAccept.setVisibility(View.VISIBLE);
            btnDenied.setVisibility(View.VISIBLE);
        }

        btnAccept.setOnClickListener(v -> {
            listener.onConsent(true);
            dismiss();
        });

        btnDenied.setOnClickListener(v -> {
            listener.onConsent(false);
            dismiss();
        });

        // Each of the four rows opens its own fixed page, using the clicked view's context.
        txtTerm1.setOnClickListener(view -> AppUtils.openUrl(view.getContext(), "https://policies.google.com/privacy"));
        txtTerm2.setOnClickListener(view -> AppUtils.openUrl(view.getContext(), "https://support.google.com/admob/answer/6128543"));
        txtTerm3.setOnClickListener(view -> AppUtils.openUrl(view.getContext(), "https://firebase.google.com/policies/analytics"));
        txtTerm4.setOnClickListener(view -> AppUtils.openUrl(view.getContext(), "https://firebase.google.com/support/privacy/"));

        return rootView;
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement PoliticsListener.
        if (listener == null) {
            listener = (PoliticsListener) requireActivity();
        }
        if (savedInstanceState != null) {
            // Restored only when saved state exists; on a first creation, the value given to the
            // constructor is kept.
            hideButtons = savedInstanceState.getBoolean("hideButtons");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a recreated dialog shows its buttons
        // again.
        outState.putBoolean("hideButtons", hideButtons);
    }

    public interface PoliticsListener {
        void onConsent(boolean consent);
    }

}
