/*
 * Binds and releases the single introduction TextView of a TeamIntroductionItem.ViewHolder. The
 * constructor finds tv_team_introduction in the source view and stores it in the holder, and
 * unbind nulls that field once.
 */
package com.ixreren.arena.ui.team.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class TeamIntroductionItem$ViewHolder_ViewBinding implements  Unbinder {
    private TeamIntroductionItem.ViewHolder target;

    @UiThread
    public TeamIntroductionItem$ViewHolder_ViewBinding(TeamIntroductionItem.ViewHolder target, View source) {
        this.target = target;
        target.mTvTeamIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_team_introduction, "field 'mTvTeamIntroduction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamIntroductionItem.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvTeamIntroduction = null;
    }
}
