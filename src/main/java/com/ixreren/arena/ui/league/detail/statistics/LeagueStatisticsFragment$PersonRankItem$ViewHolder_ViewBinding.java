/*
 * Looks up the five views of one player-rank row by id and stores them in the matching fields of
 * PersonRankItem.ViewHolder. On unbind it drops all five references, so the holder no longer holds
 * the row's views. The holder's constructor triggers the binding, so the fields are set before
 * bindViewHolder fills them.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.FontWidthTextView;

public class LeagueStatisticsFragment$PersonRankItem$ViewHolder_ViewBinding implements Unbinder {
  private LeagueStatisticsFragment.PersonRankItem.ViewHolder target;

  @UiThread
  public LeagueStatisticsFragment$PersonRankItem$ViewHolder_ViewBinding(LeagueStatisticsFragment.PersonRankItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message, so a layout mismatch shows up when the holder is built rather
    // than as a null later.
    target.statisticRankItemOrder = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_order, "field 'statisticRankItemOrder'", FontWidthTextView.class);
    target.statisticRankItemAvatar = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_avatar, "field 'statisticRankItemAvatar'", SimpleDraweeView.class);
    target.statisticRankItemName = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_name, "field 'statisticRankItemName'", TextView.class);
    target.statisticRankItemTeam = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_team, "field 'statisticRankItemTeam'", TextView.class);
    target.statisticRankItemCountNum = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_count_num, "field 'statisticRankItemCountNum'", FontWidthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueStatisticsFragment.PersonRankItem.ViewHolder target = this.target;
    // target is cleared first, so calling unbind twice throws instead of acting on an already
    // cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticRankItemOrder = null;
    target.statisticRankItemAvatar = null;
    target.statisticRankItemName = null;
    target.statisticRankItemTeam = null;
    target.statisticRankItemCountNum = null;
  }
}
