/*
 * Fills the introduction row's holder with its text view when the holder is built, and clears that
 * reference on unbind so the holder no longer points at the view.
 */
package com.ixreren.arena.ui.team.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class TeamGameListFragment$TeamIntroductionItem$ViewHolder_ViewBinding implements Unbinder {
  private TeamGameListFragment.TeamIntroductionItem.ViewHolder holder;

  @UiThread
  public TeamGameListFragment$TeamIntroductionItem$ViewHolder_ViewBinding(TeamGameListFragment.TeamIntroductionItem.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvTeamIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_team_introduction, "field 'mTvTeamIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamGameListFragment.TeamIntroductionItem.ViewHolder holder = this.holder;
    // A second call finds holder null and throws, so each binding can be unbound only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvTeamIntroduction = null;
  }
}
