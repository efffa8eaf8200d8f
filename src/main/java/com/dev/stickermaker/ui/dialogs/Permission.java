/*
 * Full-screen dialog that asks for permission consent. Its single button reports onAccept(true) to
 * the listener and then dismisses. The listener comes from the constructor; when the fragment
 * manager rebuilds the dialog through the no-argument constructor, onCreate takes the host
 * activity instead.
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

public class Permission extends DialogFragment {

    public PermissionListener listener;

    public MaterialButton btnAccept;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permissions, container, false);
        ButterKnife.bind(this, view);
        // Only true is ever reported; closing the dialog any other way calls nothing on the
        // listener.
        btnAccept.setOnClickListener(v -> {
            listener.onAccept(true);
            dismiss();
        });

        return view;
    }

    public Permission(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the fragment manager when it recreates the dialog: onCreate then takes the activity
     * as the listener.
     */
    public Permission() {
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Throws ClassCastException if the host activity does not implement
            // PermissionListener.
            listener = (PermissionListener) requireActivity();
        }
    }

    public interface PermissionListener {
        void onAccept(boolean accept);
    }

}
