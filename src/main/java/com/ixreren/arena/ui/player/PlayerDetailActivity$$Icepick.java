/*
 * Copies the six @State fields of PlayerDetailActivity into and out of a Bundle: save writes the
 * player, both ids, both flags and the game count, and restore reads them back under the same keys
 * through H.
 */
package com.ixreren.arena.ui.player;

import android.os.Bundle;

import com.ixreren.arena.data.model.Player;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class PlayerDetailActivity$$Icepick<T extends PlayerDetailActivity> extends Injector.Object<T> {
  /**
   * Handed to H together with the class-name prefix; nothing here ever adds to it, so it stays
   * empty.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("com.ixreren.arena.ui.player.PlayerDetailActivity$$Icepick.", BUNDLERS);

  /**
   * A null bundle returns early and leaves the target's fields as they were; otherwise this
   * class's fields are read before the superclass's.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.player = H.getParcelable(state, "player");
    target.playerId = H.getString(state, "playerId");
    target.teamId = H.getString(state, "teamId");
    target.isShowInfo = H.getBoolean(state, "isShowInfo");
    target.isManager = H.getBoolean(state, "isManager");
    target.mGameCount = H.getInt(state, "mGameCount");
    super.restore(target, state);
  }

  /**
   * Writes the superclass's state before this class's fields, the reverse of the order in restore.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "player", target.player);
    H.putString(state, "playerId", target.playerId);
    H.putString(state, "teamId", target.teamId);
    H.putBoolean(state, "isShowInfo", target.isShowInfo);
    H.putBoolean(state, "isManager", target.isManager);
    H.putInt(state, "mGameCount", target.mGameCount);
  }
}
