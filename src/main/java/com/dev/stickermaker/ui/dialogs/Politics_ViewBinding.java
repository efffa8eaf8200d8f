/*
 * ButterKnife binding for Politics. It fills the two buttons and the four term rows from the
 * dialog view and sets all six back to null on unbind. Because target is cleared on the first
 * call, a second unbind throws IllegalStateException.
 */
package com.dev.stickermaker.ui.dialogs;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;

public class Politics_ViewBinding implements Unbinder {
    public Politics target;

    public Politics_ViewBinding(Politics target, View source) {
        this.target = target;

        // Each lookup fails, naming its field, when the id is missing or the view has a different
        // type than the one given.
        target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", MaterialButton.class);
        target.btnDenied = Utils.findRequiredViewAsType(source, R.id.btnDenied, "field 'btnDenied'", MaterialButton.class);
        // The four term rows are bound as AppCompatTextView; Politics sets a click listener on
        // each.
        target.txtTerm1 = Utils.findRequiredViewAsType(source, R.id.txtTerm1, "field 'txtTerm1'", AppCompatTextView.class);
        target.txtTerm2 = Utils.findRequiredViewAsType(source, R.id.txtTerm2, "field 'txtTerm2'", AppCompatTextView.class);
        target.txtTerm3 = Utils.findRequiredViewAsType(source, R.id.txtTerm3, "field 'txtTerm3'", AppCompatTextView.class);
        target.txtTerm4 = Utils.findRequiredViewAsType(source, R.id.txtTerm4, "field 'txtTerm4'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        Politics target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above catches any repeated call.
        this.target = null;

        target.btnAccept = null;
        target.btnDenied = null;
        target.txtTerm1 = null;
        target.txtTerm2 = null;
        target.txtTerm3 = null;
        target.txtTerm4 = null;
    }
}
