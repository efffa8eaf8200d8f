/*
 * Connects the adapter's nine annotated view fields to the views of one inflated row, and clears
 * them again on unbind. ButterKnife creates a new instance for each bind call on the adapter, so
 * every onCreateViewHolder and onBindViewHolder replaces all nine fields with views from that row.
 * Each instance can be unbound only once.
 */
package com.dev.stickermaker.ui.options.sticker;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public class StickerAdapter_ViewBinding implements Unbinder {
  public StickerAdapter target;

  /**
   * Each typed lookup throws, naming the field, if the row lacks the id or the view has another
   * type; the plain view field only needs the id to exist.
   */
  public StickerAdapter_ViewBinding(StickerAdapter target, View source) {
    this.target = target;

    target.imgPackage = Utils.findRequiredViewAsType(source, R.id.imgPackage, "field 'imgPackage'", AppCompatImageView.class);
    target.sticker_packs_list_item_image_list = Utils.findRequiredViewAsType(source, R.id.sticker_packs_list_item_image_list, "field 'sticker_packs_list_item_image_list'", LinearLayout.class);
    target.add_button_on_list = Utils.findRequiredViewAsType(source, R.id.add_button_on_list, "field 'add_button_on_list'", AppCompatImageView.class);
    target.btn_public = Utils.findRequiredViewAsType(source, R.id.btn_public, "field 'btn_public'", MaterialButton.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", MaterialTextView.class);
    target.txtPackageTitle = Utils.findRequiredViewAsType(source, R.id.txtPackageTitle, "field 'txtPackageTitle'", MaterialTextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txtAuthor, "field 'txtAuthor'", MaterialTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", MaterialCardView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    StickerAdapter target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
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
