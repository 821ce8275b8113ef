/*
 * Fills the start-time label of SimpleGameDetailFragment from the inflated layout and nulls it on
 * unbind. A second unbind throws, because the target reference is cleared first.
 */
package com.ixreren.arena.ui.game.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class SimpleGameDetailFragment_ViewBinding implements Unbinder {
  private SimpleGameDetailFragment target;

  @UiThread
  public SimpleGameDetailFragment_ViewBinding(SimpleGameDetailFragment target, View source) {
    this.target = target;

    // A layout without tv_game_start_time makes this lookup throw, so a bound fragment always has
    // the label.
    target.mTvGameStartTime = Utils.findRequiredViewAsType(source, R.id.tv_game_start_time, "field 'mTvGameStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleGameDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGameStartTime = null;
  }
}
