/*
 * Binds the tv_state text view from a given view tree into a ProgressItem.ViewHolder and releases
 * it on unbind. ButterKnife.bind on that holder finds this class by the holder's binary class name
 * plus the binding suffix.
 */
package com.ixreren.arena.ui.flexible;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.framework.R;

public class ProgressItem$ViewHolder_ViewBinding implements Unbinder {
  private ProgressItem.ViewHolder target;

  @UiThread
  public ProgressItem$ViewHolder_ViewBinding(ProgressItem.ViewHolder target, View source) {
    this.target = target;

    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressItem.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
  }
}
