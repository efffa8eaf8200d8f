/*
 * Full-screen dialog that confirms something was published. Its one button only dismisses it, and
 * nothing is reported back.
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

public class Published extends DialogFragment {

    public MaterialButton btnAccept;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_published, container, false);
        // Fills btnAccept through Published_ViewBinding; the button has to be bound before its
        // click listener is set.
        ButterKnife.bind(this, view);
        btnAccept.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public int getTheme() {
        // Same Material full-screen style as Publish.
        return R.style.FullScreenDialogMaterial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
