/*
 * Saves and restores the team and teamId fields of a TeamDetailActivity in a Bundle, passing every
 * key through a helper built with this class's prefix, so the activity keeps its team after
 * recreation.
 */
package com.ixreren.arena.ui.team.detail;

import android.os.Bundle;

import com.ixreren.arena.data.model.Team;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TeamDetailActivity$$Icepick<T extends TeamDetailActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.ixreren.arena.ui.team.detail.TeamDetailActivity$$Icepick.", BUNDLERS);

  /**
   * A null bundle leaves the fields as they are, so a fresh launch keeps the values read from the
   * intent.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.team = H.getParcelable(state, "team");
    target.teamId = H.getString(state, "teamId");
    super.restore(target, state);
  }

  /**
   * The superclass state is written first, then this class's two keys.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "team", target.team);
    H.putString(state, "teamId", target.teamId);
  }
}
