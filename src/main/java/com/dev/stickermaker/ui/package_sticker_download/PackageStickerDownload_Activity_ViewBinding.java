/*
 * Looks up the views of the sticker-package download screen in a source view and assigns each one
 * to the matching public field of PackageStickerDownload_Activity, so the activity can use them
 * without its own lookups. The one-argument constructor searches the activity's window decor view;
 * the two-argument one searches any given root view. Every lookup is required: ButterKnife's
 * findRequiredViewAsType throws if an ID is absent or the view has a different type, and names the
 * field in that message. unbind() nulls the same fields and clears target, so a binding can be
 * released only once.
 */
package com.dev.stickermaker.ui.package_sticker_download;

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

public class PackageStickerDownload_Activity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields this binding fills; it is set to null in unbind(), which marks the
     * binding as released.
     */
    public PackageStickerDownload_Activity target;

    public PackageStickerDownload_Activity_ViewBinding(PackageStickerDownload_Activity target) {
        // The decor view is the root of the whole window, so this works only after the activity's
        // content view has been set; before that the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted "field '…'" text in each call below is used only in the exception message when
     * that view is missing or has the wrong type.
     */
    public PackageStickerDownload_Activity_ViewBinding(PackageStickerDownload_Activity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.cardViewHeader = Utils.findRequiredViewAsType(source, R.id.cardViewHeader, "field 'cardViewHeader'", MaterialCardView.class);
        target.cardViewBody = Utils.findRequiredViewAsType(source, R.id.cardViewBody, "field 'cardViewBody'", MaterialCardView.class);
        target.txtDownloaded = Utils.findRequiredViewAsType(source, R.id.txtDownloaded, "field 'txtDownloaded'", MaterialTextView.class);
        target.imgPackage = Utils.findRequiredViewAsType(source, R.id.imgPackage, "field 'imgPackage'", AppCompatImageView.class);
        target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", MaterialButton.class);
        target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txtAuthor, "field 'txtAuthor'", MaterialTextView.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", MaterialTextView.class);
        target.chip_group = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chip_group'", ChipGroup.class);
        target.switchMaterial = Utils.findRequiredViewAsType(source, R.id.switchMaterial, "field 'switchMaterial'", SwitchMaterial.class);
        target.btn_public = Utils.findRequiredViewAsType(source, R.id.btn_public, "field 'btn_public'", MaterialButton.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", MaterialButton.class);
        target.btn_publiced = Utils.findRequiredViewAsType(source, R.id.btn_publiced, "field 'btn_publiced'", MaterialButton.class);
        target.rcvStickerList = Utils.findRequiredViewAsType(source, R.id.rcvStickerList, "field 'rcvStickerList'", RecyclerView.class);
        target.containerMain_detail = Utils.findRequiredViewAsType(source, R.id.containerMain_detail, "field 'containerMain_detail'", NestedScrollView.class);
        target.layoutInternet = Utils.findRequiredViewAsType(source, R.id.layoutInternet, "field 'layoutInternet'", ConstraintLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", ConstraintLayout.class);
        target.lblLoading = Utils.findRequiredViewAsType(source, R.id.lblLoading, "field 'lblLoading'", MaterialTextView.class);
    }

    @Override
    public void unbind() {
        PackageStickerDownload_Activity target = this.target;
        // A second unbind() finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields are nulled, so the binding drops its reference to
        // the activity even though the activity's own fields are reset afterwards.
        this.target = null;

        // Nulling every bound view lets the destroyed activity's view tree be collected while the
        // activity object may still be referenced elsewhere.
        target.progressBar = null;
        target.cardViewHeader = null;
        target.cardViewBody = null;
        target.txtDownloaded = null;
        target.imgPackage = null;
        target.btn_download = null;
        target.txtAuthor = null;
        target.txtEmail = null;
        target.chip_group = null;
        target.switchMaterial = null;
        target.btn_public = null;
        target.btnRetry = null;
        target.btn_publiced = null;
        target.rcvStickerList = null;
        target.containerMain_detail = null;
        target.layoutInternet = null;
        target.errorLayout = null;
        target.lblLoading = null;
    }
}
