/*
 * Wires four statistics widgets of a TeamStatisticsView: the constructor looks up the win, fail
 * and total count texts and the donut progress by id under the source view and stores them in the
 * target's fields. unbind nulls those fields and the saved target, so a second call throws
 * IllegalStateException.
 */
package com.ixreren.arena.ui.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.circleprogress.DonutProgress;

public class TeamStatisticsView_ViewBinding implements Unbinder {
  private TeamStatisticsView target;

  /**
   * The single-argument form searches the target view itself for its children.
   */
  @UiThread
  public TeamStatisticsView_ViewBinding(TeamStatisticsView target) {
    this(target, target);
  }

  @UiThread
  public TeamStatisticsView_ViewBinding(TeamStatisticsView target, View source) {
    this.target = target;

    target.mWinCountView = Utils.findRequiredViewAsType(source, R.id.win_count, "field 'mWinCountView'", TTFTextView.class);
    target.mFailCountView = Utils.findRequiredViewAsType(source, R.id.fail_count, "field 'mFailCountView'", TTFTextView.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountView'", TTFTextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.rate_container, "field 'donutProgress'", DonutProgress.class);
  }

  /**
   * Clears the stored target before nulling the fields, so a repeated unbind fails fast instead of
   * touching a released view.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeamStatisticsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWinCountView = null;
    target.mFailCountView = null;
    target.mTotalCountView = null;
    target.donutProgress = null;
  }
}
