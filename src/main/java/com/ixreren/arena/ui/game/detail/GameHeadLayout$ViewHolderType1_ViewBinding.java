/*
 * Looks up each of the six view fields of a GameHeadLayout.ViewHolderType1 in a source view, by id
 * and expected type, and nulls them again on unbind. The constructor needs a view that contains
 * all six ids, and unbind may run only once.
 */
package com.ixreren.arena.ui.game.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class GameHeadLayout$ViewHolderType1_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null after unbind, which is how a repeated unbind is detected.
   */
  private GameHeadLayout.ViewHolderType1 target;

  @UiThread
  public GameHeadLayout$ViewHolderType1_ViewBinding(GameHeadLayout.ViewHolderType1 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks the id or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mIvHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_team_logo, "field 'mIvHomeTeamLogo'", SimpleDraweeView.class);
    target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_home_team_name, "field 'mTvHomeTeamName'", TextView.class);
    target.mIvGuestTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_guest_team_logo, "field 'mIvGuestTeamLogo'", SimpleDraweeView.class);
    target.mTvGuestTeamName = Utils.findRequiredViewAsType(source, R.id.tv_guest_team_name, "field 'mTvGuestTeamName'", TextView.class);
    target.mTvGameStartDate = Utils.findRequiredViewAsType(source, R.id.tv_game_start_date, "field 'mTvGameStartDate'", TextView.class);
    target.mTvGameStartTime = Utils.findRequiredViewAsType(source, R.id.tv_game_start_time, "field 'mTvGameStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHeadLayout.ViewHolderType1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Both the link to the holder and each of its view fields are cleared, so the views are no
    // longer reachable through either object.
    this.target = null;

    target.mIvHomeTeamLogo = null;
    target.mTvHomeTeamName = null;
    target.mIvGuestTeamLogo = null;
    target.mTvGuestTeamName = null;
    target.mTvGameStartDate = null;
    target.mTvGameStartTime = null;
  }
}
