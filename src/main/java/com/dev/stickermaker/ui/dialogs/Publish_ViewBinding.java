/*
 * ButterKnife binding for Publish's accept and deny buttons: both are filled from the dialog view
 * and set back to null on unbind. Because target is cleared on the first call, a second unbind
 * throws IllegalStateException.
 */
package com.dev.stickermaker.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;

public class Publish_ViewBinding implements Unbinder {
    public Publish target;

    public Publish_ViewBinding(Publish target, View source) {
        this.target = target;

        // Each lookup fails, naming its field, when the id is missing or the view is not a
        // MaterialButton.
        target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", MaterialButton.class);
        target.btnDenied = Utils.findRequiredViewAsType(source, R.id.btnDenied, "field 'btnDenied'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        Publish target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAccept = null;
        target.btnDenied = null;
    }
}
