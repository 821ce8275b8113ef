/*
 * Saves and restores the fragment's team and recordSum fields through a Bundle, as parcelables
 * under the keys "team" and "recordSum". save runs the superclass first and then writes both
 * fields. restore returns at once on a null bundle; otherwise it sets both fields before handing
 * the bundle to the superclass.
 */
package com.ixreren.arena.ui.team.statistics;

import android.os.Bundle;

import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecordSum;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TeamStatisticsFragment$$Icepick<T extends TeamStatisticsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("com.ixreren.arena.ui.team.statistics.TeamStatisticsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.team = (Team) H.getParcelable(state, "team");
    target.recordSum = (TeamRecordSum) H.getParcelable(state, "recordSum");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "team", target.team);
    H.putParcelable(state, "recordSum", target.recordSum);
  }
}
