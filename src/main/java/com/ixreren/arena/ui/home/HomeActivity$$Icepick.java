/*
 * Saves HomeActivity's mCheckIdx into the instance-state Bundle and restores it from there, under
 * a key prefixed with this class's name. The superclass handles its own part of the save and
 * restore.
 */
package com.ixreren.arena.ui.home;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity$$Icepick<T extends HomeActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.ixreren.arena.ui.home.HomeActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the field keeps its current value.
    if (state == null) return;
    target.mCheckIdx = H.getInt(state, "mCheckIdx");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mCheckIdx", target.mCheckIdx);
  }
}
