/*
 * Fills the arena-info row's view holder fields from its inflated layout and clears them again.
 * The constructor looks up five views by id, each of which must exist with the stated type, and
 * assigns them to the holder. unbind must come after construction and nulls the same five fields,
 * so the holder stops referencing the views.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class BattleUserSortListFragment$UserArenaItem$ViewHolder_ViewBinding implements Unbinder {
  private BattleUserSortListFragment.UserArenaItem.ViewHolder target;

  @UiThread
  public BattleUserSortListFragment$UserArenaItem$ViewHolder_ViewBinding(BattleUserSortListFragment.UserArenaItem.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the layout
    // or the view has another class.
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", SimpleDraweeSpanTextView.class);
    target.mLadderUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mLadderUserName'", TextView.class);
    target.mLadderScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mLadderScore'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BattleUserSortListFragment.UserArenaItem.ViewHolder target = this.target;
    // Copying to a local lets the binding's own field be cleared first, which marks it released,
    // before the holder's views are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNo = null;
    target.mIvAvatar = null;
    target.mTvLevel = null;
    target.mLadderUserName = null;
    target.mLadderScore = null;
  }
}
