/*
 * Binds one statistics row holder to the views inside its inflated layout and later clears those
 * references. The constructor looks up each labelled view by id and stores it in the holder's
 * matching field. unbind nulls all of those fields and detaches itself from the holder, so each
 * binding can be unbound only once.
 */
package com.ixreren.arena.ui.team.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.listview.HTHorizontalScrollView;

public class TeamStatisticsFragment$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private TeamStatisticsFragment.MyAdapter.ViewHolder target;

  /**
   * Each lookup fails on the first id that is missing from source, or whose view is not of the
   * expected class, and names the field in the message. The row layout must therefore contain all
   * twenty ids.
   */
  @UiThread
  public TeamStatisticsFragment$MyAdapter$ViewHolder_ViewBinding(TeamStatisticsFragment.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvOpponent = Utils.findRequiredViewAsType(source, R.id.tv_opponent, "field 'mTvOpponent'", TextView.class);
    // From the score onward the views are TTFTextView; the date and opponent above are plain
    // TextView.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TTFTextView.class);
    target.mTvShooting = Utils.findRequiredViewAsType(source, R.id.tv_shooting, "field 'mTvShooting'", TTFTextView.class);
    target.mTvShootingPercentage = Utils.findRequiredViewAsType(source, R.id.tv_shooting_percentage, "field 'mTvShootingPercentage'", TTFTextView.class);
    target.mTvThreePointer = Utils.findRequiredViewAsType(source, R.id.tv_three_pointer, "field 'mTvThreePointer'", TTFTextView.class);
    target.mTvThreePointPercentage = Utils.findRequiredViewAsType(source, R.id.tv_three_point_percentage, "field 'mTvThreePointPercentage'", TTFTextView.class);
    target.mTvTwoPointer = Utils.findRequiredViewAsType(source, R.id.tv_two_pointer, "field 'mTvTwoPointer'", TTFTextView.class);
    target.mTvTwoPointPercentage = Utils.findRequiredViewAsType(source, R.id.tv_two_point_percentage, "field 'mTvTwoPointPercentage'", TTFTextView.class);
    target.mTvFreePointer = Utils.findRequiredViewAsType(source, R.id.tv_free_pointer, "field 'mTvFreePointer'", TTFTextView.class);
    target.mTvFreePointPercentage = Utils.findRequiredViewAsType(source, R.id.tv_free_point_percentage, "field 'mTvFreePointPercentage'", TTFTextView.class);
    target.mTvOffensiveRebound = Utils.findRequiredViewAsType(source, R.id.tv_offensive_rebound, "field 'mTvOffensiveRebound'", TTFTextView.class);
    target.mTvBackboardRebound = Utils.findRequiredViewAsType(source, R.id.tv_backboard_rebound, "field 'mTvBackboardRebound'", TTFTextView.class);
    target.mTvBackboard = Utils.findRequiredViewAsType(source, R.id.tv_backboard, "field 'mTvBackboard'", TTFTextView.class);
    target.mTvAssist = Utils.findRequiredViewAsType(source, R.id.tv_assist, "field 'mTvAssist'", TTFTextView.class);
    target.mTvSteal = Utils.findRequiredViewAsType(source, R.id.tv_steal, "field 'mTvSteal'", TTFTextView.class);
    target.mTvCap = Utils.findRequiredViewAsType(source, R.id.tv_cap, "field 'mTvCap'", TTFTextView.class);
    target.mTvFoul = Utils.findRequiredViewAsType(source, R.id.tv_foul, "field 'mTvFoul'", TTFTextView.class);
    target.mTvMiss = Utils.findRequiredViewAsType(source, R.id.tv_miss, "field 'mTvMiss'", TTFTextView.class);
    // The row's own horizontal scroller, which the fragment keeps in step with the header's master
    // scroller.
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'mHorizontalScrollView'", HTHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStatisticsFragment.MyAdapter.ViewHolder target = this.target;
    // A binding can be unbound only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the holder.
    this.target = null;

    // Every field set in the constructor is reset here, so a field added to one list must also be
    // added to the other.
    target.mTvDate = null;
    target.mTvOpponent = null;
    target.mTvScore = null;
    target.mTvShooting = null;
    target.mTvShootingPercentage = null;
    target.mTvThreePointer = null;
    target.mTvThreePointPercentage = null;
    target.mTvTwoPointer = null;
    target.mTvTwoPointPercentage = null;
    target.mTvFreePointer = null;
    target.mTvFreePointPercentage = null;
    target.mTvOffensiveRebound = null;
    target.mTvBackboardRebound = null;
    target.mTvBackboard = null;
    target.mTvAssist = null;
    target.mTvSteal = null;
    target.mTvCap = null;
    target.mTvFoul = null;
    target.mTvMiss = null;
    target.mHorizontalScrollView = null;
  }
}
