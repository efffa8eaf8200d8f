/*
 * ButterKnife binding that fills Crop_Professional's cropImageView and layout from its view tree
 * and sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view, which is the form ButterKnife.bind(activity) uses.
 */
package com.dev.stickermaker.ui.crop_professional;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Crop_Professional_ViewBinding implements Unbinder {
    public Crop_Professional target;

    public Crop_Professional_ViewBinding(Crop_Professional target) {
        this(target, target.getWindow().getDecorView());
    }

    public Crop_Professional_ViewBinding(Crop_Professional target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has another type.
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        Crop_Professional target = this.target;
        // target is cleared before the fields, so a second unbind fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;
        target.layout = null;
    }
}
