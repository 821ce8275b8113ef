/*
 * Finds the team row's logo and name views in the inflated row, stores them on the view holder,
 * and clears both again on unbind.
 */
package com.ixreren.arena.ui.league.detail.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class LeagueTeamItem$ViewHolder_ViewBinding implements Unbinder
{
    private LeagueTeamItem.ViewHolder target;

    @UiThread
    public LeagueTeamItem$ViewHolder_ViewBinding(final LeagueTeamItem.ViewHolder target, View source)
    {
        this.target = target;
        // Throws an exception naming the field if the row layout lacks this id or the view there
        // has a different type.
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", SimpleDraweeView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LeagueTeamItem.ViewHolder target = this.target;
        // Unbinding twice throws; the local copy keeps the holder reachable so its fields can be
        // cleared after this.target is set to null.
        if (this.target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        target.teamLogo = null;
        target.teamName = null;
    }
}
