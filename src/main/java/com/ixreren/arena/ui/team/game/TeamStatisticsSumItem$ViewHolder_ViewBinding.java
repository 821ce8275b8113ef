/*
 * Connects the holder's mStatisticsView field to the statistics_view child of the row layout,
 * checking that it is a TeamStatisticsView. unbind clears that field and the stored target, so the
 * binding can be released only once.
 */
package com.ixreren.arena.ui.team.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.team.TeamStatisticsView;

public class TeamStatisticsSumItem$ViewHolder_ViewBinding implements  Unbinder {
    private TeamStatisticsSumItem.ViewHolder target;

    @UiThread
    public TeamStatisticsSumItem$ViewHolder_ViewBinding(TeamStatisticsSumItem.ViewHolder target, View source) {
        this.target = target;
        // Fails at bind time if statistics_view is absent from source or has another type.
        target.mStatisticsView = Utils.findRequiredViewAsType(source, R.id.statistics_view, "field 'mStatisticsView'", TeamStatisticsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamStatisticsSumItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mStatisticsView = null;
    }
}
