/*
 * Binds the views of the sticker-pack detail screen to fields of a PackageStickerDetail and later
 * clears them. The constructor looks up fifteen view ids under a root view and stores each in the
 * matching field. unbind() nulls those same fields and drops the stored target. Once unbind() has
 * run, the instance cannot be used again, because a second unbind() throws.
 */
package com.dev.stickermaker.ui.package_sticker_detail;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public class PackageStickerDetail_ViewBinding implements Unbinder {
    /**
     * Holds the bound screen until unbind(); a null here marks the bindings as cleared.
     */
    public PackageStickerDetail target;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole window.
     * The screen's content view must already be set when this runs, or the lookups fail.
     */
    public PackageStickerDetail_ViewBinding(PackageStickerDetail packageStickerDetail) {
        this(packageStickerDetail, packageStickerDetail.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is not found under the given root or the view is not of the
     * requested class. The string names the field in that error message.
     */
    public PackageStickerDetail_ViewBinding(PackageStickerDetail packageStickerDetail, View view) {
        this.target = packageStickerDetail;
        packageStickerDetail.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        packageStickerDetail.cardViewHeader = Utils.findRequiredViewAsType(view, R.id.cardViewHeader, "field 'cardViewHeader'", MaterialCardView.class);
        packageStickerDetail.imgPackage = Utils.findRequiredViewAsType(view, R.id.imgPackage, "field 'imgPackage'", AppCompatImageView.class);
        packageStickerDetail.btn_add_package = Utils.findRequiredViewAsType(view, R.id.btn_add_package, "field 'btn_add_package'", MaterialButton.class);
        packageStickerDetail.btnAdded = Utils.findRequiredViewAsType(view, R.id.btnAdded, "field 'btnAdded'", MaterialButton.class);
        packageStickerDetail.txtAuthor = Utils.findRequiredViewAsType(view, R.id.txtAuthor, "field 'txtAuthor'", MaterialTextView.class);
        packageStickerDetail.txtEmail = Utils.findRequiredViewAsType(view, R.id.txtEmail, "field 'txtEmail'", MaterialTextView.class);
        packageStickerDetail.chip_group = Utils.findRequiredViewAsType(view, R.id.chip_group, "field 'chip_group'", ChipGroup.class);
        packageStickerDetail.switchMaterial = Utils.findRequiredViewAsType(view, R.id.switchMaterial, "field 'switchMaterial'", SwitchMaterial.class);
        packageStickerDetail.btn_public = Utils.findRequiredViewAsType(view, R.id.btn_public, "field 'btn_public'", MaterialButton.class);
        packageStickerDetail.btn_publiced = Utils.findRequiredViewAsType(view, R.id.btn_publiced, "field 'btn_publiced'", MaterialButton.class);
        packageStickerDetail.rcvStickerList = Utils.findRequiredViewAsType(view, R.id.rcvStickerList, "field 'rcvStickerList'", RecyclerView.class);
        packageStickerDetail.containerMain_detail = Utils.findRequiredViewAsType(view, R.id.containerMain_detail, "field 'containerMain_detail'", NestedScrollView.class);
        packageStickerDetail.emptyLayout = Utils.findRequiredViewAsType(view, R.id.emptyLayout, "field 'emptyLayout'", ConstraintLayout.class);
        packageStickerDetail.lblLoading = Utils.findRequiredViewAsType(view, R.id.lblLoading, "field 'lblLoading'", MaterialTextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local so that the field can be nulled before the views are
        // released.
        PackageStickerDetail packageStickerDetail = this.target;
        if (packageStickerDetail != null) {
            // Nulling the target first is what makes any later unbind() call reach the exception
            // below.
            this.target = null;
            // The view fields are nulled so that the screen no longer holds references to its
            // views after unbinding.
            packageStickerDetail.progressBar = null;
            packageStickerDetail.cardViewHeader = null;
            packageStickerDetail.imgPackage = null;
            packageStickerDetail.btn_add_package = null;
            packageStickerDetail.btnAdded = null;
            packageStickerDetail.txtAuthor = null;
            packageStickerDetail.txtEmail = null;
            packageStickerDetail.chip_group = null;
            packageStickerDetail.switchMaterial = null;
            packageStickerDetail.btn_public = null;
            packageStickerDetail.btn_publiced = null;
            packageStickerDetail.rcvStickerList = null;
            packageStickerDetail.containerMain_detail = null;
            packageStickerDetail.emptyLayout = null;
            packageStickerDetail.lblLoading = null;
            return;
        }
        // Reached only when the target is already null, which means unbind() was called before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
