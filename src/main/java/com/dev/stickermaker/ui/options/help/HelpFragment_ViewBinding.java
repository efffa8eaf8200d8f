/*
 * Fills HelpFragment.stepperLayout from the inflated view when ButterKnife binds the fragment, and
 * clears it on unbind; a second unbind throws because target is already null.
 */
package com.dev.stickermaker.ui.options.help;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.stepstone.stepper.StepperLayout;

public class HelpFragment_ViewBinding implements Unbinder {
  public HelpFragment target;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a StepperLayout.
    target.stepperLayout = Utils.findRequiredViewAsType(source, R.id.stepperLayout, "field 'stepperLayout'", StepperLayout.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepperLayout = null;
  }
}
