/*
 * Binds the statistics fragment's view fields to views in its layout and clears them again. The
 * constructor looks up each id in the source view through Utils.findRequiredViewAsType, which
 * requires the view to exist and have the given type. unbind sets every bound field back to null.
 * scrollView is not among these fields and is set in initViews instead.
 */
package com.ixreren.arena.ui.game.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.FontWidthTextView;
import com.ixreren.arena.widget.TTFTextView;

public class GameStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind. unbind uses it as a guard against being called
   * twice.
   */
  private GameStatisticsFragment target;

  @UiThread
  public GameStatisticsFragment_ViewBinding(GameStatisticsFragment target, View source) {
    this.target = target;

    target.mTvTeamHomeName = Utils.findRequiredViewAsType(source, R.id.tv_team_home_name, "field 'mTvTeamHomeName'", FontWidthTextView.class);
    target.mTvTeamGuestName = Utils.findRequiredViewAsType(source, R.id.tv_team_guest_name, "field 'mTvTeamGuestName'", FontWidthTextView.class);
    target.mContainerScoreTitle = Utils.findRequiredViewAsType(source, R.id.container_score_title, "field 'mContainerScoreTitle'", LinearLayout.class);
    target.mContainerTeamA = Utils.findRequiredViewAsType(source, R.id.container_teamA, "field 'mContainerTeamA'", LinearLayout.class);
    target.mContainerTeamB = Utils.findRequiredViewAsType(source, R.id.container_teamB, "field 'mContainerTeamB'", LinearLayout.class);
    target.mTeamAScoreTotal = Utils.findRequiredViewAsType(source, R.id.teamA_score_total, "field 'mTeamAScoreTotal'", TTFTextView.class);
    target.mTeamBScoreTotal = Utils.findRequiredViewAsType(source, R.id.teamB_score_total, "field 'mTeamBScoreTotal'", TTFTextView.class);
    target.mLayoutGameScore = Utils.findRequiredViewAsType(source, R.id.layout_game_score, "field 'mLayoutGameScore'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mAreaContent = Utils.findRequiredViewAsType(source, R.id.area_content, "field 'mAreaContent'", LinearLayout.class);
    // tv_state comes from the framework module's resources, not this app's.
    target.mTvState = Utils.findRequiredViewAsType(source, com.ixreren.framework.R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameStatisticsFragment target = this.target;
    // A second call finds target null and throws IllegalStateException instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTeamHomeName = null;
    target.mTvTeamGuestName = null;
    target.mContainerScoreTitle = null;
    target.mContainerTeamA = null;
    target.mContainerTeamB = null;
    target.mTeamAScoreTotal = null;
    target.mTeamBScoreTotal = null;
    target.mLayoutGameScore = null;
    target.mList = null;
    target.mAreaContent = null;
    target.mTvState = null;
  }
}
