/*
 * Fills the seven view fields of a GameHeadLayout.ViewHolderType2 from a source view: two logos,
 * two names, the two FontWidthTextView scores and the status text. unbind then nulls them. Every
 * id must exist in source with the stated type, and a second unbind throws.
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
import com.ixreren.arena.widget.FontWidthTextView;

public class GameHeadLayout$ViewHolderType2_ViewBinding implements Unbinder {
  /**
   * Null once unbound; a null here is what makes a second unbind throw instead of clearing again.
   */
  private GameHeadLayout.ViewHolderType2 target;

  @UiThread
  public GameHeadLayout$ViewHolderType2_ViewBinding(GameHeadLayout.ViewHolderType2 target,
      View source) {
    this.target = target;

    target.mIvHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_team_logo, "field 'mIvHomeTeamLogo'", SimpleDraweeView.class);
    target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_home_team_name, "field 'mTvHomeTeamName'", TextView.class);
    target.mIvGuestTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_guest_team_logo, "field 'mIvGuestTeamLogo'", SimpleDraweeView.class);
    target.mTvGuestTeamName = Utils.findRequiredViewAsType(source, R.id.tv_guest_team_name, "field 'mTvGuestTeamName'", TextView.class);
    // Scores are looked up as FontWidthTextView, so the layout must use that class for these two
    // ids or the lookup fails.
    target.mTvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_home_team_score, "field 'mTvHomeTeamScore'", FontWidthTextView.class);
    target.mTvGuestTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_guest_team_score, "field 'mTvGuestTeamScore'", FontWidthTextView.class);
    target.mTvGameStatus = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'mTvGameStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHeadLayout.ViewHolderType2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference and nulling every field leaves no path from either object to
    // the views.
    this.target = null;

    target.mIvHomeTeamLogo = null;
    target.mTvHomeTeamName = null;
    target.mIvGuestTeamLogo = null;
    target.mTvGuestTeamName = null;
    target.mTvHomeTeamScore = null;
    target.mTvGuestTeamScore = null;
    target.mTvGameStatus = null;
  }
}
