/*
 * Wires a team ranking row's holder to its layout by finding seven views in the given root and
 * storing them in the holder's fields, then clears those fields again on unbind.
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

public class TeamRankItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind so a second unbind can be detected.
   */
  private TeamRankItem.ViewHolder target;

  @UiThread
  public TeamRankItem$ViewHolder_ViewBinding(TeamRankItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row layout or the view is not of the
    // named type, so a layout change shows up when the row is bound rather than later.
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
    TeamRankItem.ViewHolder target = this.target;
    // Unbinding twice throws instead of silently clearing an already detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRankNo = null;
    target.tvTeamName = null;
    target.tvCount = null;
    target.tvWin = null;
    target.tvFail = null;
    target.tvWinRate = null;
    // Nulling every field releases the row's views from the holder after unbind.
    target.tvScore = null;
  }
}
