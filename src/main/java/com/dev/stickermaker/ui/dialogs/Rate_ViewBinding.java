/*
 * Connects a Rate dialog's four view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor fills btnAccept, btnDenied, smile_rating and
 * edtOpinion. unbind nulls the same four fields and works only once, because it clears target
 * first and a repeat call throws.
 */
package com.dev.stickermaker.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.hsalf.smilerating.SmileRating;

public class Rate_ViewBinding implements Unbinder {
  public Rate target;

  public Rate_ViewBinding(Rate target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing under source or the view found
    // there is not of the stated class.
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", MaterialButton.class);
    target.btnDenied = Utils.findRequiredViewAsType(source, R.id.btnDenied, "field 'btnDenied'", MaterialButton.class);
    target.smile_rating = Utils.findRequiredViewAsType(source, R.id.smile_rating, "field 'smile_rating'", SmileRating.class);
    target.edtOpinion = Utils.findRequiredViewAsType(source, R.id.edtOpinion, "field 'edtOpinion'", EditText.class);
  }

  @Override
  public void unbind() {
    Rate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnAccept = null;
    target.btnDenied = null;
    target.smile_rating = null;
    target.edtOpinion = null;
  }
}
