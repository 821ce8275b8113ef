/*
 * Binds the fragment's six layout views (the statistics area, the list, the win-rate donut and the
 * win, loss and total count labels) to its fields, and clears them on unbind.
 */
package com.ixreren.arena.ui.team.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.circleprogress.DonutProgress;

public class TeamStatisticsFragment_ViewBinding implements Unbinder {
  private TeamStatisticsFragment target;

  @UiThread
  public TeamStatisticsFragment_ViewBinding(TeamStatisticsFragment target, View source) {
    this.target = target;

    target.mLayoutStatisticsArea = Utils.findRequiredViewAsType(source, R.id.layout_statistics_area, "field 'mLayoutStatisticsArea'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.rate_container, "field 'donutProgress'", DonutProgress.class);
    target.mWinCountView = Utils.findRequiredViewAsType(source, R.id.win_count, "field 'mWinCountView'", TTFTextView.class);
    target.mFailCountView = Utils.findRequiredViewAsType(source, R.id.fail_count, "field 'mFailCountView'", TTFTextView.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountView'", TTFTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStatisticsFragment target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment code that still runs, such as the win-rate animation listener,
    // has to look its view up again.
    target.mLayoutStatisticsArea = null;
    target.recyclerView = null;
    target.donutProgress = null;
    target.mWinCountView = null;
    target.mFailCountView = null;
    target.mTotalCountView = null;
  }
}
