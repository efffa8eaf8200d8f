/*
 * ButterKnife binding for Credit's accept button. It is filled from the inflated dialog view and
 * set back to null on unbind. Because target is cleared on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.dev.stickermaker.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;

public class Credit_ViewBinding implements Unbinder {
    public Credit target;

    public Credit_ViewBinding(Credit target, View source) {
        this.target = target;

        // Fails, naming btnAccept, when the layout has no view with this id or it is not a
        // MaterialButton.
        target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        Credit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAccept = null;
    }
}
