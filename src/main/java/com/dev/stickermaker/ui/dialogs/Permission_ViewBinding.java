/*
 * ButterKnife binding for Permission's accept button: filled from the dialog view and set back to
 * null on unbind. Because target is cleared on the first call, a second unbind throws
 * IllegalStateException.
 */
package com.dev.stickermaker.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;

public class Permission_ViewBinding implements Unbinder {
    public Permission target;

    public Permission_ViewBinding(Permission target, View source) {
        this.target = target;

        // Fails, naming btnAccept, when the id is missing or the view is not a MaterialButton.
        target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        Permission target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAccept = null;
    }
}
