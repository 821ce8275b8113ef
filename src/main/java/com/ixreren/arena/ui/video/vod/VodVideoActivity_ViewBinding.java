/*
 * Binds a VodVideoActivity's vodRelativeView field to the layout view with id
 * vod_relative_recycleview, and clears it again on unbind.
 */
package com.ixreren.arena.ui.video.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class VodVideoActivity_ViewBinding implements Unbinder {
  private VodVideoActivity target;

  @UiThread
  public VodVideoActivity_ViewBinding(VodVideoActivity target) {
    // Searches the activity window's decor view, so the activity's content view must already be
    // set or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodVideoActivity_ViewBinding(VodVideoActivity target, View source) {
    this.target = target;

    target.vodRelativeView = Utils.findRequiredViewAsType(source, R.id.vod_relative_recycleview, "field 'vodRelativeView'", VodRelativeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodVideoActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vodRelativeView = null;
  }
}
