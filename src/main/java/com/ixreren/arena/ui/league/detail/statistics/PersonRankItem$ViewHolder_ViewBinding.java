/*
 * Attaches the five view fields of PersonRankItem.ViewHolder to views in the rank row layout, and
 * detaches them again. The constructor looks up each id under the given root with ButterKnife's
 * Utils, which throws if a view is missing or is not of the stated type, such as FontWidthTextView
 * for the order and the count. unbind may run only once, and it sets every field to null.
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

public class PersonRankItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what the check in unbind detects.
   */
  private PersonRankItem.ViewHolder target;

  @UiThread
  public PersonRankItem$ViewHolder_ViewBinding(PersonRankItem.ViewHolder target, View source) {
    this.target = target;

    target.statisticRankItemOrder = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_order, "field 'statisticRankItemOrder'", FontWidthTextView.class);
    target.statisticRankItemAvatar = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_avatar, "field 'statisticRankItemAvatar'", SimpleDraweeView.class);
    target.statisticRankItemName = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_name, "field 'statisticRankItemName'", TextView.class);
    target.statisticRankItemTeam = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_team, "field 'statisticRankItemTeam'", TextView.class);
    target.statisticRankItemCountNum = Utils.findRequiredViewAsType(source, R.id.statistic_rank_item_count_num, "field 'statisticRankItemCountNum'", FontWidthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRankItem.ViewHolder target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticRankItemOrder = null;
    target.statisticRankItemAvatar = null;
    target.statisticRankItemName = null;
    target.statisticRankItemTeam = null;
    target.statisticRankItemCountNum = null;
  }
}
