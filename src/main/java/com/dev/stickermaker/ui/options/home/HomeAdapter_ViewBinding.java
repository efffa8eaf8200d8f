/*
 * Binding class that ButterKnife finds for HomeAdapter. The constructor fills the adapter's ten
 * view fields from one row view, and unbind nulls them. HomeAdapter binds on every create and
 * every bind, so each call builds a new instance and overwrites the fields with that row's views.
 */
package com.dev.stickermaker.ui.options.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public class HomeAdapter_ViewBinding implements Unbinder {
  public HomeAdapter target;

  public HomeAdapter_ViewBinding(HomeAdapter target, View source) {
    this.target = target;

    // Each lookup searches the given row view and throws if the id is missing or the view has
    // another type, so the row layout has to contain all ten ids.
    target.rcvContent = Utils.findRequiredViewAsType(source, R.id.rcvContent, "field 'rcvContent'", RecyclerView.class);
    target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", AppCompatImageView.class);
    target.imagePackage = Utils.findRequiredViewAsType(source, R.id.imagePackage, "field 'imagePackage'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", MaterialTextView.class);
    target.txtPackageTitle = Utils.findRequiredViewAsType(source, R.id.txtPackageTitle, "field 'txtPackageTitle'", MaterialTextView.class);
    target.txtNew = Utils.findRequiredViewAsType(source, R.id.txtNew, "field 'txtNew'", MaterialTextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txtAuthor, "field 'txtAuthor'", MaterialTextView.class);
    target.countDownloads = Utils.findRequiredViewAsType(source, R.id.countDownloads, "field 'countDownloads'", MaterialTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    HomeAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind on this instance throw instead of nulling the
    // fields a second time.
    this.target = null;

    target.rcvContent = null;
    target.btn_download = null;
    target.imagePackage = null;
    target.progressBar = null;
    target.txtSize = null;
    target.txtPackageTitle = null;
    target.txtNew = null;
    target.txtAuthor = null;
    target.countDownloads = null;
    target.cardView = null;
  }
}
