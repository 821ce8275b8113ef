/*
 * Generated view binder: the constructor looks up the two TextViews by id and fails if either one
 * is missing, and unbind sets them back to null; it may run only once.
 */
package com.ixreren.arena.ui.game.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GameInfoFragment_ViewBinding implements Unbinder {
  private GameInfoFragment target;

  @UiThread
  public GameInfoFragment_ViewBinding(GameInfoFragment target, View source) {
    this.target = target;

    target.mTvGameStartTime = Utils.findRequiredViewAsType(source, R.id.tv_game_start_time, "field 'mTvGameStartTime'", TextView.class);
    target.mTvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'mTvGameType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameInfoFragment target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGameStartTime = null;
    target.mTvGameType = null;
  }
}
