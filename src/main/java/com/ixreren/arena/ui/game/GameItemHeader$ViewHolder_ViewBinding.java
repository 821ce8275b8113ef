/*
 * Connects GameItemHeader's holder to its status text view through ButterKnife, and clears that
 * link on unbind so the holder stops holding the view.
 */
package com.ixreren.arena.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GameItemHeader$ViewHolder_ViewBinding implements Unbinder {
  private GameItemHeader.ViewHolder target;

  @UiThread
  public GameItemHeader$ViewHolder_ViewBinding(GameItemHeader.ViewHolder target, View source) {
    this.target = target;

    // Throws if the header layout lacks this id.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameItemHeader.ViewHolder target = this.target;
    // Unbind works only once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
  }
}
