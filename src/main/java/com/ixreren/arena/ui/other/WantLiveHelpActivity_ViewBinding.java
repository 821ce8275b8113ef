/*
 * Connects the help screen's back button to onBackClicked through a click listener and removes
 * that listener again on unbind.
 */
package com.ixreren.arena.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class WantLiveHelpActivity_ViewBinding implements Unbinder {
  private WantLiveHelpActivity target;

  private View backButton;

  @UiThread
  public WantLiveHelpActivity_ViewBinding(WantLiveHelpActivity target) {
    // With no root given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WantLiveHelpActivity_ViewBinding(final WantLiveHelpActivity target, View source) {
    this.target = target;

    View view;
    // Fails immediately if the layout has no btn_back view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    backButton = view;
    // The debouncing listener ignores rapid repeated taps, so finish is not triggered several
    // times by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the activity held through target.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
