/*
 * Finds the tab_view view in an inflated head-item layout and stores it in the holder's tabView
 * field, and clears that field again on unbind. The holder's constructor triggers this binding
 * through ButterKnife.bind before it first uses tabView.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class LeagueStatisticsFragment$LeagueStatisticsHeadItem$LeagueStatisticsHeadViewHolder_ViewBinding implements Unbinder {
  private LeagueStatisticsFragment.LeagueStatisticsHeadItem.LeagueStatisticsHeadViewHolder target;

  @UiThread
  public LeagueStatisticsFragment$LeagueStatisticsHeadItem$LeagueStatisticsHeadViewHolder_ViewBinding(LeagueStatisticsFragment.LeagueStatisticsHeadItem.LeagueStatisticsHeadViewHolder target,
      View source) {
    this.target = target;

    // Throws with a message naming field 'tabView' if the layout has no R.id.tab_view or that view
    // is not a TabView.
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", TabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueStatisticsFragment.LeagueStatisticsHeadItem.LeagueStatisticsHeadViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
  }
}
