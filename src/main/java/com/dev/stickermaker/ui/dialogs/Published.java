package com.dev.stickermaker.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.m.a.c_2;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Acknowledgement with a single accept button and no listener, so no other code learns that it was
 * closed.
 */
public class Published extends c_2 {

    public MaterialButton btnAccept;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_published, container, false);
        ButterKnife.bind(this, view);
        btnAccept.setOnClickListener(v -> a(false, false));
        return view;
    }

    @Override
    public int M() {
        return R.style.FullScreenDialogMaterial;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

}
