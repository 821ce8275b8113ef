/*
 * Assigns the three view fields of BattlePlayerListAdapter.ViewHolder from a row view, matching
 * each field to a layout id and type. unbind clears those fields and the stored holder, and it may
 * be called only once. No click listeners are installed.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class BattlePlayerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BattlePlayerListAdapter.ViewHolder target;

  @UiThread
  public BattlePlayerListAdapter$ViewHolder_ViewBinding(
      BattlePlayerListAdapter.ViewHolder target, View source
  ) {
    this.target = target;

    // Throws if the row layout lacks any of these ids, or if a view there is not of the stated
    // type.
    target.mIvPlayerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_player_avatar, "field 'mIvPlayerAvatar'", SimpleDraweeView.class);
    target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", TextView.class);
    target.mIvRankLevel = Utils.findRequiredViewAsType(source, R.id.iv_rank_level, "field 'mIvRankLevel'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattlePlayerListAdapter.ViewHolder target = this.target;
    // Reused after unbinding, a null target triggers this exception rather than a second clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlayerAvatar = null;
    target.mTvPlayerName = null;
    target.mIvRankLevel = null;
  }
}
