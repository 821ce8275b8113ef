/*
 * Looks up the ten views of a game statistics row inside the inflated source view and stores each
 * one in the matching field of the row's view holder. On unbind it drops its holder reference and
 * nulls every one of those fields. The lookups run in the constructor, so the views must already
 * be inflated, and unbind may be called only once.
 */
package com.ixreren.arena.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class GameStatisticsItem$ViewHolder_ViewBinding implements Unbinder {
  private GameStatisticsItem.ViewHolder target;

  @UiThread
  public GameStatisticsItem$ViewHolder_ViewBinding(GameStatisticsItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout lacking any of these ids cannot be bound.
    target.mIvHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_team_logo, "field 'mIvHomeTeamLogo'", SimpleDraweeView.class);
    target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_home_team_name, "field 'mTvHomeTeamName'", TextView.class);
    target.mIvGuestTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_guest_team_logo, "field 'mIvGuestTeamLogo'", SimpleDraweeView.class);
    target.mTvGuestTeamName = Utils.findRequiredViewAsType(source, R.id.tv_guest_team_name, "field 'mTvGuestTeamName'", TextView.class);
    target.mTvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_home_team_score, "field 'mTvHomeTeamScore'", TTFTextView.class);
    target.mTvGuestTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_guest_team_score, "field 'mTvGuestTeamScore'", TTFTextView.class);
    target.mTvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'mTvGameType'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvLeagueName = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'mTvLeagueName'", TextView.class);
    // Only the card strip's RecyclerView is found here; the item that creates the holder attaches
    // its layout manager, adapter and decoration afterwards.
    target.mCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.scroll_card, "field 'mCardRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameStatisticsItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind hit the check above and
    // throw.
    this.target = null;

    // Nulling the fields stops the holder from referencing the views after the row is released.
    target.mIvHomeTeamLogo = null;
    target.mTvHomeTeamName = null;
    target.mIvGuestTeamLogo = null;
    target.mTvGuestTeamName = null;
    target.mTvHomeTeamScore = null;
    target.mTvGuestTeamScore = null;
    target.mTvGameType = null;
    target.mTvStatus = null;
    target.mTvLeagueName = null;
    target.mCardRecyclerView = null;
  }
}
