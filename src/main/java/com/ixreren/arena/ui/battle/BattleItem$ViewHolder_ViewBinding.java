/*
 * Binds the five views of one battle row to the matching fields of a BattleItem.ViewHolder. The
 * constructor looks up each view by id in the row and throws if one is missing or has the wrong
 * type. unbind() later sets those fields to null again.
 */
package com.ixreren.arena.ui.battle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BattleItem$ViewHolder_ViewBinding implements Unbinder {
  private BattleItem.ViewHolder target;

  @UiThread
  public BattleItem$ViewHolder_ViewBinding(BattleItem.ViewHolder target, View source) {
    // The target is kept so that unbind() can reach it; a null target means the binding has
    // already been cleared.
    this.target = target;

    target.mIvBattleStatus = Utils.findRequiredViewAsType(source, R.id.iv_battle_status, "field 'mIvBattleStatus'", ImageView.class);
    target.mTvBattleName = Utils.findRequiredViewAsType(source, R.id.tv_battle_name, "field 'mTvBattleName'", TextView.class);
    target.mTvBattleTime = Utils.findRequiredViewAsType(source, R.id.tv_battle_time, "field 'mTvBattleTime'", TextView.class);
    target.mTvBattleDistance = Utils.findRequiredViewAsType(source, R.id.tv_battle_distance, "field 'mTvBattleDistance'", TextView.class);
    target.mTvBattleLocation = Utils.findRequiredViewAsType(source, R.id.tv_battle_location, "field 'mTvBattleLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleItem.ViewHolder target = this.target;
    // A second unbind() call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are set to null so that the holder keeps no views after it is unbound.
    target.mIvBattleStatus = null;
    target.mTvBattleName = null;
    target.mTvBattleTime = null;
    target.mTvBattleDistance = null;
    target.mTvBattleLocation = null;
  }
}
