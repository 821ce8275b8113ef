/*
 * Binds the four views of a LeagueItem.ViewHolder from an inflated item view and clears them again
 * on unbind. The constructor looks up each view by id and assigns it to the holder's field.
 * unbind() drops the holder reference first, so a second call throws.
 */
package com.ixreren.arena.ui.league;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class LeagueItem$ViewHolder_ViewBinding implements Unbinder {

    private LeagueItem.ViewHolder target;


    @UiThread
    public LeagueItem$ViewHolder_ViewBinding(LeagueItem.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the view is missing
        // or has another type, so the item layout must contain all four ids.
        target.leagueLogo = Utils.findRequiredViewAsType(source, R.id.league_logo, "field 'leagueLogo'",
                SimpleDraweeView.class);
        target.leagueName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'leagueName'", TextView.class);
        target.leaguePeriod = Utils.findRequiredViewAsType(source, R.id.league_period, "field 'leaguePeriod'",
                TextView.class);
        target.leagueState = Utils.findRequiredViewAsType(source, R.id.league_state, "field 'leagueState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeagueItem.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.leagueLogo = null;
        target.leagueName = null;
        target.leaguePeriod = null;
        target.leagueState = null;
    }
}
