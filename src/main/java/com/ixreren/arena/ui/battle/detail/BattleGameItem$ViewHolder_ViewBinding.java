/*
 * Connects a BattleGameItem.ViewHolder to its row layout. The constructor finds the two team
 * names, the two scores and the start time by id and stores them on the holder. unbind clears
 * those fields, and it throws if called a second time.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class BattleGameItem$ViewHolder_ViewBinding implements Unbinder {
    private BattleGameItem.ViewHolder target;

    @UiThread
    public BattleGameItem$ViewHolder_ViewBinding(BattleGameItem.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with its quoted description if the row layout lacks the id or has a
        // different view type. The scores and the start time must be TTFTextView, not plain
        // TextView.
        target.mTvHomeTeamName = Utils.findRequiredViewAsType(source,R.id.tv_home_team_name, "field 'mTvHomeTeamName'", TextView.class);
        target.mTvHomeTeamScore = Utils.findRequiredViewAsType(source,R.id.tv_home_team_score, "field 'mTvHomeTeamScore'", TTFTextView.class);
        target.mTvGuestTeamName = Utils.findRequiredViewAsType(source,R.id.tv_guest_team_name, "field 'mTvGuestTeamName'", TextView.class);
        target.mTvGuestTeamScore = Utils.findRequiredViewAsType(source,R.id.tv_guest_team_score, "field 'mTvGuestTeamScore'", TTFTextView.class);
        target.mTvGameStartTime = Utils.findRequiredViewAsType(source,R.id.tv_game_start_time, "field 'mTvGameStartTime'", TTFTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BattleGameItem.ViewHolder target = this.target;
        // target being null means unbind already ran; the field is nulled before clearing so a
        // repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHomeTeamName = null;
        target.mTvHomeTeamScore = null;
        target.mTvGuestTeamName = null;
        target.mTvGuestTeamScore = null;
        target.mTvGameStartTime = null;
    }
}
