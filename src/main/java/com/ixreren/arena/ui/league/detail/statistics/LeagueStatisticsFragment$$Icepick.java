/*
 * Saves and restores the fragment's selectedRankType int in a Bundle under the key
 * "selectedRankType", so the chosen tab survives recreation.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LeagueStatisticsFragment$$Icepick<T extends LeagueStatisticsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper helper = new Injector.Helper("com.ixreren.arena.ui.league.detail.statistics.LeagueStatisticsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the field keeps its declared default of 0.
    if (state == null) return;
    target.selectedRankType = helper.getInt(state, "selectedRankType");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putInt(state, "selectedRankType", target.selectedRankType);
  }
}
