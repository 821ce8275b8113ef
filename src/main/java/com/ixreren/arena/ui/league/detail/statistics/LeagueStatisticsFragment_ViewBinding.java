/*
 * Finds the statistics fragment's list view in the inflated layout and stores it on the fragment,
 * then clears that reference again on unbind so the fragment keeps no view after teardown.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class LeagueStatisticsFragment_ViewBinding implements Unbinder
{
    private LeagueStatisticsFragment         target;

    @UiThread
    public LeagueStatisticsFragment_ViewBinding(LeagueStatisticsFragment fragment, View source)
    {
        this.target = fragment;
        // Throws an exception naming 'recyclerView' if the layout lacks this id or the view there
        // is not a RecyclerView.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LeagueStatisticsFragment view = this.target;
        // A second unbind throws; the target is copied first so its field can still be cleared
        // after this.target is set to null.
        if (this.target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        view.recyclerView = null;
    }
}
