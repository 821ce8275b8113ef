/*
 * Binds the five views of the league-introduction row to the holder when the binding is built:
 * four TextViews for duration, type, rules and place, and an ExpandableTextViewV2 for the
 * description. Each lookup is required, so a layout missing any of these ids fails here rather
 * than later at bind time. unbind nulls all five fields and the stored holder.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.ExpandableTextViewV2;

public class LeagueIntroItem$ViewHolder_ViewBinding implements Unbinder {
  private LeagueIntroItem.ViewHolder target;

  @UiThread
  public LeagueIntroItem$ViewHolder_ViewBinding(LeagueIntroItem.ViewHolder target, View source) {
    this.target = target;

    target.leagueDuration = Utils.findRequiredViewAsType(source, R.id.league_duration, "field 'leagueDuration'", TextView.class);
    target.leagueType = Utils.findRequiredViewAsType(source, R.id.league_type, "field 'leagueType'", TextView.class);
    target.leagueCompetitionRules = Utils.findRequiredViewAsType(source, R.id.league_competition_rules, "field 'leagueCompetitionRules'", TextView.class);
    target.leaguePlace = Utils.findRequiredViewAsType(source, R.id.league_place, "field 'leaguePlace'", TextView.class);
    target.leagueIntroduce = Utils.findRequiredViewAsType(source, R.id.league_introduce, "field 'leagueIntroduce'", ExpandableTextViewV2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueIntroItem.ViewHolder target = this.target;
    // The target is nulled before the fields, and a repeated call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leagueDuration = null;
    target.leagueType = null;
    target.leagueCompetitionRules = null;
    target.leaguePlace = null;
    target.leagueIntroduce = null;
  }
}
