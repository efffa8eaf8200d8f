/*
 * Full-screen dialog that asks the user to confirm publishing. Accept reports onConfirm(true) and
 * deny reports onConfirm(false); both then dismiss. The listener comes from the constructor or,
 * when the dialog is recreated through the no-argument constructor, from the host activity in
 * onCreate.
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

public class Publish extends DialogFragment {

    public PublishListener listener;

    public MaterialButton btnAccept;

    public MaterialButton btnDenied;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish, container, false);
        ButterKnife.bind(this, view);

        // Closing the dialog in a way other than these two buttons calls nothing on the listener.
        btnAccept.setOnClickListener(v -> {
            listener.onConfirm(true);
            dismiss();
        });

        btnDenied.setOnClickListener(v -> {
            listener.onConfirm(false);
            dismiss();
        });

        return view;
    }

    public Publish(PublishListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the fragment manager when it recreates the dialog: onCreate then takes the activity
     * as the listener.
     */
    public Publish() {
    }

    @Override
    public int getTheme() {
        // Uses the Material variant of the full-screen style, unlike Credit, NoAdds, Permission,
        // Politics and Rate.
        return R.style.FullScreenDialogMaterial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Throws ClassCastException if the host activity does not implement PublishListener.
            listener = (PublishListener) requireActivity();
        }
    }

    public interface PublishListener {
        void onConfirm(boolean accept);
    }
}
