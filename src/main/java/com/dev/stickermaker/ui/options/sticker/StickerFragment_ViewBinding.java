/*
 * Connects the fragment's six annotated fields to views in its inflated layout. The instance that
 * ButterKnife.bind builds in onCreateView is the Unbinder the fragment stores. onDestroyView calls
 * its unbind to null the same fields, after which they must not be used.
 */
package com.dev.stickermaker.ui.options.sticker;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public class StickerFragment_ViewBinding implements Unbinder {
  public StickerFragment target;

  public StickerFragment_ViewBinding(StickerFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type, so a mismatched layout fails as soon as the view is created.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.btn_Create = Utils.findRequiredViewAsType(source, R.id.btn_Create, "field 'btn_Create'", FloatingActionButton.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", ConstraintLayout.class);
    target.rcvContent = Utils.findRequiredViewAsType(source, R.id.rcvContent, "field 'rcvContent'", RecyclerView.class);
    target.lblLoading = Utils.findRequiredViewAsType(source, R.id.lblLoading, "field 'lblLoading'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
    StickerFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.swipeRecyclerView = null;
    target.btn_Create = null;
    target.emptyLayout = null;
    target.rcvContent = null;
    target.lblLoading = null;
  }
}
