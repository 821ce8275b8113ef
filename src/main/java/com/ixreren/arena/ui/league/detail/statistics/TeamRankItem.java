/*
 * Displays one team's league statistics as a row in a flexible list. Each item wraps a
 * TeamStatistics model. The adapter builds a ViewHolder from the item's layout, and the holder's
 * views are looked up when it is constructed. bindViewHolder then copies the model's ranking,
 * name, round counts, win rate and score into those views. Two items count as equal when their
 * models are equal.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.TeamStatistics;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.widget.FontWidthTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;

class TeamRankItem extends AbstractModelItem<TeamStatistics, TeamRankItem.ViewHolder> {

    public TeamRankItem(final TeamStatistics teamStatistics) {
        super(teamStatistics);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_league_statistics_team;
    }

    @Override
    public ViewHolder createViewHolder(final View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ViewHolder holder, int position, final List payloads) {
        TeamStatistics teamStatistics = getModel();
        // Rank, round counts and score are numbers, so they are turned into strings before being
        // set.
        holder.tvRankNo.setText(String.valueOf(teamStatistics.getAutoOrderId()));
        holder.tvTeamName.setText(teamStatistics.getTeamName());
        holder.tvCount.setText(String.valueOf(teamStatistics.getTotalRonda()));
        holder.tvWin.setText(String.valueOf(teamStatistics.getWinRonda()));
        // The tvFail column shows getFairRonda.
        holder.tvFail.setText(String.valueOf(teamStatistics.getFairRonda()));
        // The rate is scaled by 100 and MessageFormat adds the percent sign, so a rate of 0.625
        // becomes 62.5 and shows as "62.5%".
        holder.tvWinRate.setText(MessageFormat.format("{0}%", teamStatistics.getWinRate() * 100f));
        holder.tvScore.setText(String.valueOf(teamStatistics.getTotalScore()));
    }

    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_rank_no)
        FontWidthTextView tvRankNo;

        @BindView(R.id.tv_team_name)
        TextView tvTeamName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_win)
        TextView tvWin;
        @BindView(R.id.tv_fail)
        TextView tvFail;
        @BindView(R.id.tv_win_rate)
        TextView tvWinRate;
        @BindView(R.id.tv_score)
        TextView tvScore;

        public ViewHolder(final View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the fields annotated with @BindView from this row's view, so they can be used
            // in bindViewHolder.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean equals(final Object o) {
        // Only other TeamRankItem instances can be equal, and the comparison is delegated entirely
        // to the wrapped models.
        if (o instanceof TeamRankItem) {
            TeamRankItem inItem = (TeamRankItem) o;
            return getModel().equals(inItem.getModel());
        }
        return false;
    }

}
