/*
 * Fills IntroActivity's pager, dot row, indicator and next-button fields from its layout, and
 * nulls them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set when it runs.
 */
package com.dev.stickermaker.ui.intro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class IntroActivity_ViewBinding implements Unbinder {
  public IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change shows up here rather than later in the activity.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.linearLayout = null;
    target.indicator = null;
    target.btn_next = null;
  }
}
