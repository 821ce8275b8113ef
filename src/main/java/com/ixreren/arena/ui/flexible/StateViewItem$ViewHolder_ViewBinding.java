/*
 * Connects StateViewItem's holder to its state text view through ButterKnife, and clears that link
 * on unbind.
 */
package com.ixreren.arena.ui.flexible;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.framework.R;

public class StateViewItem$ViewHolder_ViewBinding implements Unbinder {
  private StateViewItem.ViewHolder target;

  @UiThread
  public StateViewItem$ViewHolder_ViewBinding(StateViewItem.ViewHolder target, View source) {
    this.target = target;

    // Throws when the inflated layout has no view with this id.
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateViewItem.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
  }
}
