/*
 * Binding class that ButterKnife uses for HomeFragment. The constructor looks up the nine layout
 * views by id and stores them in the fragment's fields, and unbind nulls those same fields.
 * errorLogger, presenter, progressDialog, storage, rootView and unbinder are not touched here,
 * because the fragment sets them itself.
 */
package com.dev.stickermaker.ui.options.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if fragment_home lacks the id or the view has a different type, so
    // onCreateView fails at once instead of meeting null fields later.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lblLoading = Utils.findRequiredViewAsType(source, R.id.lblLoading, "field 'lblLoading'", MaterialTextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", MaterialButton.class);
    target.searchInputLayout = Utils.findRequiredViewAsType(source, R.id.searchInputLayout, "field 'searchInputLayout'", TextInputLayout.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextInputEditText.class);
    target.rcvContent = Utils.findRequiredViewAsType(source, R.id.rcvContent, "field 'rcvContent'", RecyclerView.class);
    target.layoutInternet = Utils.findRequiredViewAsType(source, R.id.layoutInternet, "field 'layoutInternet'", ConstraintLayout.class);
    target.emptyLayoutSearch = Utils.findRequiredViewAsType(source, R.id.emptyLayoutSearch, "field 'emptyLayoutSearch'", ConstraintLayout.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws. onDestroy calls it once per created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners set in onCreateView read txtSearch and swipeRecyclerView, so they depend on
    // these fields until this point.
    target.progressBar = null;
    target.lblLoading = null;
    target.btnRetry = null;
    target.searchInputLayout = null;
    target.txtSearch = null;
    target.rcvContent = null;
    target.layoutInternet = null;
    target.emptyLayoutSearch = null;
    target.swipeRecyclerView = null;
  }
}
