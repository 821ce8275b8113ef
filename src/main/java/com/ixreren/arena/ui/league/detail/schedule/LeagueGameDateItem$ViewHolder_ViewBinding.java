/*
 * Wires the date-header holder's status TextView from its row view when the binding is built, and
 * releases it on unbind; the binding keeps the holder as its only state, so construction must come
 * before unbind.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class LeagueGameDateItem$ViewHolder_ViewBinding implements Unbinder {
  private LeagueGameDateItem.ViewHolder target;

  @UiThread
  public LeagueGameDateItem$ViewHolder_ViewBinding(LeagueGameDateItem.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueGameDateItem.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
  }
}
