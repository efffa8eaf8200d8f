/*
 * Full-screen dialog that shows the credits layout, with one button that only dismisses it;
 * nothing is reported back to a caller.
 */
package com.dev.stickermaker.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;

public class Credit extends DialogFragment {

    public MaterialButton btnAccept;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_credits, container, false);
        // Fills btnAccept through Credit_ViewBinding, so it has to come before the click listener
        // is set on that button.
        ButterKnife.bind(this, view);
        btnAccept.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public int getTheme() {
        // Shared full-screen style, also used by NoAdds, Permission, Politics and Rate.
        return R.style.FullScreenDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
