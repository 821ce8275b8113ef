/*
 * Row that renders a TeamRecordSum summary in a FlexibleAdapter list by handing the whole model to
 * a TeamStatisticsView. The adapter inflates item_team_statistics_summary, and createViewHolder
 * wraps it in a holder whose field ButterKnife fills. bindViewHolder passes the model on every
 * bind. Identity equality makes every instance a separate item.
 */
package com.ixreren.arena.ui.team.game;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.team.TeamStatisticsView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class TeamStatisticsSumItem extends AbstractModelItem<TeamRecordSum, TeamStatisticsSumItem.ViewHolder> {
    public TeamStatisticsSumItem(TeamRecordSum data) {
        super(data);
    }

    @Override
    public boolean equals(Object o) {
        // Two items holding equal summaries still count as different, so a replacement item is
        // treated by the adapter as a new row.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_team_statistics_summary;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // Runs on every bind, including recycled holders, so setSummary must replace whatever the
        // view showed before.
        holder.mStatisticsView.setSummary(getModel());
    }

    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.statistics_view)
        TeamStatisticsView mStatisticsView;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
