/*
 * Connects SettingActivity's annotated fields to views found under a root view and sends clicks on
 * seven of them to the activity's onClick. The one-argument constructor uses the activity window's
 * decor view as that root. Each click-bound view is also kept in a private field so unbind can
 * detach its listener. unbind nulls the activity's fields and this binding's own references, and a
 * second call throws because the target is already gone.
 */
package com.ixreren.arena.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * This and the six fields below are kept only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View viewBack;

  private View viewSettingAbout;

  private View viewSettingCheckUpdate;

  private View viewSettingFeedback;

  private View viewSettingHelp;

  private View viewSettingClear;

  private View viewLogoutBtn;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
    viewBack = view;
    // The debouncing listener ignores further clicks on any debounced view until the current click
    // has been handled, so a quick double tap cannot, for example, open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that have no click binding are found and cast in a single call.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.setting_about, "field 'settingAbout' and method 'onClick'");
    target.settingAbout = Utils.castView(view, R.id.setting_about, "field 'settingAbout'", LinearLayout.class);
    viewSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.currentVer = Utils.findRequiredViewAsType(source, R.id.current_ver, "field 'currentVer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_check_update, "field 'settingCheckUpdate' and method 'onClick'");
    target.settingCheckUpdate = Utils.castView(view, R.id.setting_check_update, "field 'settingCheckUpdate'", LinearLayout.class);
    viewSettingCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback, "field 'settingFeedback' and method 'onClick'");
    target.settingFeedback = Utils.castView(view, R.id.setting_feedback, "field 'settingFeedback'", LinearLayout.class);
    viewSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help, "field 'settingHelp' and method 'onClick'");
    target.settingHelp = Utils.castView(view, R.id.setting_help, "field 'settingHelp'", LinearLayout.class);
    viewSettingHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_clear, "field 'settingClear' and method 'onClick'");
    target.settingClear = Utils.castView(view, R.id.setting_clear, "field 'settingClear'", LinearLayout.class);
    viewSettingClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", TextView.class);
    viewLogoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.switchBtn = null;
    target.settingAbout = null;
    target.currentVer = null;
    target.settingCheckUpdate = null;
    target.settingFeedback = null;
    target.settingHelp = null;
    target.cache = null;
    target.settingClear = null;
    target.logoutBtn = null;

    // Listeners are removed through the views stored in this binding, because the target's fields
    // were set to null just above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSettingAbout.setOnClickListener(null);
    viewSettingAbout = null;
    viewSettingCheckUpdate.setOnClickListener(null);
    viewSettingCheckUpdate = null;
    viewSettingFeedback.setOnClickListener(null);
    viewSettingFeedback = null;
    viewSettingHelp.setOnClickListener(null);
    viewSettingHelp = null;
    viewSettingClear.setOnClickListener(null);
    viewSettingClear = null;
    viewLogoutBtn.setOnClickListener(null);
    viewLogoutBtn = null;
  }
}
