/*
 * Connects each view field of GameItemViewHelper.ViewHolder to the view with the matching id under
 * a source view, and clears those fields again on unbind. The constructor looks up all eleven ids.
 * A missing id, or a view of a different type than the field, fails the binding. unbind may be
 * called once; after it, the holder no longer points at any view.
 */
package com.ixreren.arena.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class GameItemViewHelper$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the "already cleared" marker that unbind
     * checks.
     */
    private GameItemViewHelper.ViewHolder target;

    @UiThread
    public GameItemViewHelper$ViewHolder_ViewBinding(final GameItemViewHelper.ViewHolder target, View source) {
        this.target = target;
        // The quoted string names the field in the error raised when this id is absent or the view
        // is not a SimpleDraweeView.
        target.mIvHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_team_logo, "field 'mIvHomeTeamLogo'", SimpleDraweeView.class);
        target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_home_team_name, "field 'mTvHomeTeamName'", TextView.class);
        target.mIvGuestTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_guest_team_logo, "field 'mIvGuestTeamLogo'", SimpleDraweeView.class);
        target.mTvGuestTeamName = Utils.findRequiredViewAsType(source, R.id.tv_guest_team_name, "field 'mTvGuestTeamName'", TextView.class);
        // Both scores and the start time must be TTFTextView in the layout, or the type check here
        // fails.
        target.mTvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_home_team_score, "field 'mTvHomeTeamScore'", TTFTextView.class);
        target.mTvGuestTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_guest_team_score, "field 'mTvGuestTeamScore'", TTFTextView.class);
        target.mItemGameContentScoreArea = Utils.findRequiredViewAsType(source, R.id.area_game_score, "field 'mItemGameContentScoreArea'", LinearLayout.class);
        target.mTvGameStartTime = Utils.findRequiredViewAsType(source, R.id.tv_game_start_time, "field 'mTvGameStartTime'", TTFTextView.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvLeagueName = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'mTvLeagueName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameItemViewHelper.ViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this object stops holding the
        // ViewHolder even if a later step fails.
        this.target = null;

        target.mIvHomeTeamLogo = null;
        target.mTvHomeTeamName = null;
        target.mIvGuestTeamLogo = null;
        target.mTvGuestTeamName = null;
        target.mTvHomeTeamScore = null;
        target.mTvGuestTeamScore = null;
        target.mItemGameContentScoreArea = null;
        target.mTvGameStartTime = null;
        target.mIvStatus = null;
        target.mTvStatus = null;
        target.mTvLeagueName = null;
    }
}
