/*
 * Fills the view fields of SettingActivity, which ButterKnife.bind(this) finds by this class's
 * name and calls with the window decor view. Each lookup is required and fails with an exception
 * naming the field if the layout lacks that ID or the view has another type. unbind() clears
 * target and nulls every field, and throws if called a second time.
 */
package com.dev.stickermaker.ui.setting;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public class SettingActivity_ViewBinding implements Unbinder {

  public SettingActivity target;

  /**
   * Delegates to the two-argument form with the decor view, so it needs the activity's content
   * view to be set already.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Only the ten views declared on SettingActivity are looked up; the activity's other fields are
   * set in its own onCreate.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.btnLanguage = Utils.findRequiredViewAsType(source, R.id.btnLanguage, "field 'btnLanguage'", MaterialButton.class);
    target.switchTheme = Utils.findRequiredViewAsType(source, R.id.switchTheme, "field 'switchTheme'", SwitchMaterial.class);
    target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switchNotification, "field 'switchNotification'", SwitchMaterial.class);
    target.action_go_rate = Utils.findRequiredViewAsType(source, R.id.action_go_rate, "field 'action_go_rate'", MaterialTextView.class);
    target.action_go_feedback = Utils.findRequiredViewAsType(source, R.id.action_go_feedback, "field 'action_go_feedback'", MaterialTextView.class);
    target.action_go_share = Utils.findRequiredViewAsType(source, R.id.action_go_share, "field 'action_go_share'", MaterialTextView.class);
    target.action_go_help = Utils.findRequiredViewAsType(source, R.id.action_go_help, "field 'action_go_help'", MaterialTextView.class);
    target.btn_Politic = Utils.findRequiredViewAsType(source, R.id.btn_Politic, "field 'btn_Politic'", AppCompatImageView.class);
    target.btn_Developer = Utils.findRequiredViewAsType(source, R.id.btn_Developer, "field 'btn_Developer'", AppCompatImageView.class);
    target.btn_Credit = Utils.findRequiredViewAsType(source, R.id.btn_Credit, "field 'btn_Credit'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran, so the second call throws instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLanguage = null;
    target.switchTheme = null;
    target.switchNotification = null;
    target.action_go_rate = null;
    target.action_go_feedback = null;
    target.action_go_share = null;
    target.action_go_help = null;
    target.btn_Politic = null;
    target.btn_Developer = null;
    target.btn_Credit = null;
  }
}
