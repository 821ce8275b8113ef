/*
 * Hooks the dialog's btn_ok view to onViewClicked through a debouncing click listener. It keeps
 * that view so unbind can detach the listener later.
 */
package com.ixreren.arena.ui.video.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class PlaybackWarnDialog_ViewBinding implements Unbinder {
  private PlaybackWarnDialog target;

  private View buttonView;

  @UiThread
  public PlaybackWarnDialog_ViewBinding(final PlaybackWarnDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    buttonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run
    // onViewClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the button from holding a reference to the dialog after unbind.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
