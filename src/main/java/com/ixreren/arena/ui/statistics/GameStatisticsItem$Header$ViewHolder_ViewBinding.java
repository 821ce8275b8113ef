/*
 * Binds the header view holder's single status text view from the inflated item view and clears it
 * on unbind. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.ixreren.arena.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GameStatisticsItem$Header$ViewHolder_ViewBinding implements Unbinder {
  private GameStatisticsItem.Header.ViewHolder target;

  @UiThread
  public GameStatisticsItem$Header$ViewHolder_ViewBinding(GameStatisticsItem.Header.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameStatisticsItem.Header.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
  }
}
