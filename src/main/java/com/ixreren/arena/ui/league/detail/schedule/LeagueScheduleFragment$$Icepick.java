/*
 * Saves the fragment's four state fields (filter status, filter date, filter mode and league id)
 * into a Bundle and reads them back. A shared helper stores each field under its own key. Saving
 * runs the parent save first. Restoring fills the fields before delegating to the parent.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LeagueScheduleFragment$$Icepick<T extends LeagueScheduleFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H
      = new Injector.Helper("com.ixreren.arena.ui.league.detail.schedule.LeagueScheduleFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the fields keep whatever values they already
    // hold.
    if (state == null) {
      return;
    }
    target.mFilterStatus = H.getInt(state, "mFilterStatus");
    target.mFilterDate = H.getString(state, "mFilterDate");
    target.mFilterMode = H.getBoolean(state, "mFilterMode");
    target.leagueId = H.getInt(state, "leagueId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mFilterStatus", target.mFilterStatus);
    H.putString(state, "mFilterDate", target.mFilterDate);
    H.putBoolean(state, "mFilterMode", target.mFilterMode);
    H.putInt(state, "leagueId", target.leagueId);
  }
}
