/*
 * Saves and restores GameListFragment's gameStatus, filterCity and filterDistrict in a Bundle,
 * under keys built from the class-name prefix given to the helper. restore returns at once on a
 * null bundle. Otherwise it reads the three fields and then runs the parent restore. save writes
 * the parent's state first, then the three fields.
 */
package com.ixreren.arena.ui.game;

import android.os.Bundle;

import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.model.SportDistrict;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GameListFragment$$Icepick<T extends GameListFragment> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final Injector.Helper H = new Injector.Helper("com.ixreren.arena.ui.game.GameListFragment$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
    // With no saved state, the fragment keeps whatever values its fields already hold.
    if (state == null) {
      return;
    }
    target.gameStatus = H.getInt(state, "gameStatus");
    target.filterCity = H.getParcelable(state, "filterCity");
    target.filterDistrict = H.getParcelable(state, "filterDistrict");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "gameStatus", target.gameStatus);
    H.putParcelable(state, "filterCity", target.filterCity);
    H.putParcelable(state, "filterDistrict", target.filterDistrict);
  }

}
