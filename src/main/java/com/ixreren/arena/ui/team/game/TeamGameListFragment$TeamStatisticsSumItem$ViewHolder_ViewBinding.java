/*
 * Attaches the statistics summary view from an inflated row to its holder's field, and throws if
 * the id is missing or is not a TeamStatisticsView. unbind detaches the view again.
 */
package com.ixreren.arena.ui.team.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.team.TeamStatisticsView;

public class TeamGameListFragment$TeamStatisticsSumItem$ViewHolder_ViewBinding implements Unbinder {
  private TeamGameListFragment.TeamStatisticsSumItem.ViewHolder holder;

  @UiThread
  public TeamGameListFragment$TeamStatisticsSumItem$ViewHolder_ViewBinding(TeamGameListFragment.TeamStatisticsSumItem.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mStatisticsView = Utils.findRequiredViewAsType(source, R.id.statistics_view, "field 'mStatisticsView'", TeamStatisticsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamGameListFragment.TeamStatisticsSumItem.ViewHolder holder = this.holder;
    // The holder is nulled before its field, so repeated unbind calls throw rather than silently
    // succeeding.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mStatisticsView = null;
  }
}
