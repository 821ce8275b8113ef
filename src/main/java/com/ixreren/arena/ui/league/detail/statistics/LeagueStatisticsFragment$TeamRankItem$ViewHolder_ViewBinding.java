/*
 * Looks up the seven views of one team-rank row by id and assigns them to TeamRankItem.ViewHolder,
 * and unbind nulls the same seven fields. The holder's constructor runs this binding through
 * ButterKnife.bind, so bindViewHolder can rely on every field being set.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.FontWidthTextView;

public class LeagueStatisticsFragment$TeamRankItem$ViewHolder_ViewBinding implements Unbinder {
  private LeagueStatisticsFragment.TeamRankItem.ViewHolder target;

  @UiThread
  public LeagueStatisticsFragment$TeamRankItem$ViewHolder_ViewBinding(LeagueStatisticsFragment.TeamRankItem.ViewHolder target,
      View source) {
    this.target = target;

    // Every id must exist in the inflated item_league_statistics_team layout with the stated type.
    // A missing or wrongly typed view throws here when the holder is built.
    target.tvRankNo = Utils.findRequiredViewAsType(source, R.id.tv_rank_no, "field 'tvRankNo'", FontWidthTextView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.tvWinRate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tvWinRate'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueStatisticsFragment.TeamRankItem.ViewHolder target = this.target;
    // A second unbind throws because target is already null; only the first call clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRankNo = null;
    target.tvTeamName = null;
    target.tvCount = null;
    target.tvWin = null;
    target.tvFail = null;
    target.tvWinRate = null;
    target.tvScore = null;
  }
}
