/*
 * Looks up the tv_league_name TextView in a game row and assigns it to the holder's field when the
 * binding is built, then nulls that field and the stored holder on unbind.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class LeagueGameItem$ViewHolder_ViewBinding implements Unbinder {
  private LeagueGameItem.ViewHolder target;

  @UiThread
  public LeagueGameItem$ViewHolder_ViewBinding(LeagueGameItem.ViewHolder target, View source) {
    this.target = target;

    target.tvLeagueName = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'tvLeagueName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueGameItem.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeagueName = null;
  }
}
