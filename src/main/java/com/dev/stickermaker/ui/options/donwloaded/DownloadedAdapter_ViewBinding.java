/*
 * Connects the adapter's nine view fields to views found by ID in a row, and clears them again.
 * The constructor assigns each field from the given source view. unbind sets every field to null
 * and drops the target, so a second unbind fails.
 */
package com.dev.stickermaker.ui.options.donwloaded;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public class DownloadedAdapter_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is what detects a repeated unbind.
   */
  public DownloadedAdapter target;

  @UiThread
  public DownloadedAdapter_ViewBinding(DownloadedAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent from the row or has another type, naming
    // the field in the message.
    target.imgPackage = Utils.findRequiredViewAsType(source, R.id.imgPackage, "field 'imgPackage'", AppCompatImageView.class);
    target.sticker_packs_list_item_image_list = Utils.findRequiredViewAsType(source, R.id.sticker_packs_list_item_image_list, "field 'sticker_packs_list_item_image_list'", LinearLayout.class);
    target.add_button_on_list = Utils.findRequiredViewAsType(source, R.id.add_button_on_list, "field 'add_button_on_list'", AppCompatImageView.class);
    target.btn_public = Utils.findRequiredViewAsType(source, R.id.btn_public, "field 'btn_public'", MaterialButton.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", MaterialTextView.class);
    target.txtPackageTitle = Utils.findRequiredViewAsType(source, R.id.txtPackageTitle, "field 'txtPackageTitle'", MaterialTextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txtAuthor, "field 'txtAuthor'", MaterialTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", MaterialCardView.class);
    // Kept as a plain View, so only presence is required, not a type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedAdapter target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPackage = null;
    target.sticker_packs_list_item_image_list = null;
    target.add_button_on_list = null;
    target.btn_public = null;
    target.txtSize = null;
    target.txtPackageTitle = null;
    target.txtAuthor = null;
    target.cardView = null;
    target.view = null;
  }
}
