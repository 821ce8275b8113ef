/*
 * Looks up the iv_arrow view as a TextView when the binding is built and stores it on the filter
 * row's holder; unbind clears that field and the stored holder.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class LeagueScheduleFilterItem$ViewHolder_ViewBinding implements Unbinder {
  private LeagueScheduleFilterItem.ViewHolder target;

  @UiThread
  public LeagueScheduleFilterItem$ViewHolder_ViewBinding(LeagueScheduleFilterItem.ViewHolder target,
      View source) {
    this.target = target;

    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueScheduleFilterItem.ViewHolder target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
  }
}
