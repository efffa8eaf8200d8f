/*
 * Points HomeStickersAdapter's image and progress bar fields at the views of one sticker row and
 * nulls them on unbind; a second unbind on the same instance throws.
 */
package com.dev.stickermaker.ui.options.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;

public class HomeStickersAdapter_ViewBinding implements Unbinder {
  public HomeStickersAdapter target;

  public HomeStickersAdapter_ViewBinding(HomeStickersAdapter target, View source) {
    this.target = target;

    // Both ids must exist in the row layout with these types, or the lookup throws.
    target.sticker_pack_list_item_image = Utils.findRequiredViewAsType(source, R.id.sticker_pack_list_item_image, "field 'sticker_pack_list_item_image'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeStickersAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sticker_pack_list_item_image = null;
    target.progressBar = null;
  }
}
