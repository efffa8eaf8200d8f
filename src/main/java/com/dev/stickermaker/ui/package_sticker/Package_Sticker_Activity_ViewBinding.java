/*
 * Binds the pack creation screen's views into the activity's public fields by id and wires the add
 * button to savePackage. The constructor fills every field and fails at once if any required view
 * is missing or has the wrong type. unbind reverses this by setting each field to null and
 * detaching the click listener. After unbind the target is gone, so a second call throws.
 */
package com.dev.stickermaker.ui.package_sticker;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dev.stickermaker.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.leinardi.android.speeddial.SpeedDialView;

public class Package_Sticker_Activity_ViewBinding implements Unbinder {
    /**
     * Set to null at the start of unbind; a null value marks the binding as spent.
     */
    public Package_Sticker_Activity target;

    /**
     * Kept apart from target.btn_add so unbind can still detach the listener after that field is
     * set to null.
     */
    public View btnAddView;

    @UiThread
    public Package_Sticker_Activity_ViewBinding(Package_Sticker_Activity target) {
        // Uses the window's decor view as the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Package_Sticker_Activity_ViewBinding(final Package_Sticker_Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so the layout and this list of fields must stay in
        // step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.layoutPackage = Utils.findRequiredViewAsType(source, R.id.layoutPackage, "field 'layoutPackage'", TextInputLayout.class);
        target.layoutAuthor = Utils.findRequiredViewAsType(source, R.id.layoutAuthor, "field 'layoutAuthor'", TextInputLayout.class);
        target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layoutTag, "field 'layoutTag'", TextInputLayout.class);
        target.txtNamePackage = Utils.findRequiredViewAsType(source, R.id.txtNamePackage, "field 'txtNamePackage'", TextInputEditText.class);
        target.txtNameAuthor = Utils.findRequiredViewAsType(source, R.id.txtNameAuthor, "field 'txtNameAuthor'", TextInputEditText.class);
        target.txtNameTag = Utils.findRequiredViewAsType(source, R.id.txtNameTag, "field 'txtNameTag'", TextInputEditText.class);
        target.imgFoto = Utils.findRequiredViewAsType(source, R.id.imgFoto, "field 'imgFoto'", AppCompatImageView.class);
        target.speedDialView = Utils.findRequiredViewAsType(source, R.id.speedDial, "field 'speedDialView'", SpeedDialView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.chip_group = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chip_group'", ChipGroup.class);
        target.lblAdvice = Utils.findRequiredViewAsType(source, R.id.lblAdvice, "field 'lblAdvice'", MaterialTextView.class);
        target.lblContent = Utils.findRequiredViewAsType(source, R.id.lblContent, "field 'lblContent'", MaterialTextView.class);
        target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
        // The button is found untyped first so the same view can be cast into btn_add and also
        // receive the click listener; the description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'savePackage'");
        target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", MaterialButton.class);
        btnAddView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
        // tap reaches savePackage only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePackage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Package_Sticker_Activity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.fab = null;
        target.layoutPackage = null;
        target.layoutAuthor = null;
        target.layoutTag = null;
        target.txtNamePackage = null;
        target.txtNameAuthor = null;
        target.txtNameTag = null;
        target.imgFoto = null;
        target.speedDialView = null;
        target.progressBar = null;
        target.chip_group = null;
        target.lblAdvice = null;
        target.lblContent = null;
        target.lottie = null;
        target.btn_add = null;

        // Detached through the kept reference, since target.btn_add is already null at this point.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
