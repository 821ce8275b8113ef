/*
 * Fills the eight view fields of a TeamMemberItem.ViewHolder from an inflated member row and later
 * clears them. The constructor looks up each view by id together with its expected class. unbind
 * nulls every field as well as the stored holder.
 */
package com.ixreren.arena.ui.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class TeamMemberItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on null here to reject a second call.
   */
  private TeamMemberItem.ViewHolder target;

  @UiThread
  public TeamMemberItem$ViewHolder_ViewBinding(TeamMemberItem.ViewHolder target, View source) {
    this.target = target;

    // A lookup whose id is absent, or whose view has a different class, fails at once and names
    // the field in the message.
    target.mIvPlayerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_player_avatar, "field 'mIvPlayerAvatar'", SimpleDraweeView.class);
    target.mIvManagerStar = Utils.findRequiredViewAsType(source, R.id.iv_manager_star, "field 'mIvManagerStar'", ImageView.class);
    target.mTvPlayerNumber = Utils.findRequiredViewAsType(source, R.id.tv_player_number, "field 'mTvPlayerNumber'", TextView.class);
    target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", TextView.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    target.mIvBind = Utils.findRequiredViewAsType(source, R.id.iv_bind, "field 'mIvBind'", ImageView.class);
    target.mAreaPlayerBind = Utils.findRequiredViewAsType(source, R.id.area_player_bind, "field 'mAreaPlayerBind'", FrameLayout.class);
    target.mIvRankLevel = Utils.findRequiredViewAsType(source, R.id.iv_rank_level, "field 'mIvRankLevel'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind throws at the check above.
    this.target = null;

    target.mIvPlayerAvatar = null;
    target.mIvManagerStar = null;
    target.mTvPlayerNumber = null;
    target.mTvPlayerName = null;
    target.mTvBind = null;
    target.mIvBind = null;
    target.mAreaPlayerBind = null;
    target.mIvRankLevel = null;
  }
}
