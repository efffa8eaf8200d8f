/*
 * ButterKnife binding for NoAdds: fills the close icon and the clickable card from the dialog view
 * and sets both back to null on unbind. A second unbind throws IllegalStateException, because
 * target is cleared first.
 */
package com.dev.stickermaker.ui.dialogs;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.card.MaterialCardView;

public class NoAdds_ViewBinding implements Unbinder {
    public NoAdds target;

    public NoAdds_ViewBinding(NoAdds target, View source) {
        this.target = target;

        // The description string names imgClose in the error raised when the id is absent or the
        // view is not an AppCompatImageView.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", AppCompatImageView.class);
        // The same check applies to the card, which must be a MaterialCardView.
        target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
        NoAdds target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.relative = null;
    }
}
