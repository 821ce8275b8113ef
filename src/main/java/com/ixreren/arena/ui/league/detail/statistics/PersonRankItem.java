/*
 * Renders one player's line in the league statistics ranking: the rank number, a badge behind it,
 * the avatar, name, team and average value. The item wraps a LeaguePlayerRankModel. The rank shown
 * is the adapter position passed to bindViewHolder, not a field of the model, so list order
 * decides each player's rank. getRankDrawable picks the badge from the same position.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.LeaguePlayerRankModel;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.widget.FontWidthTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 个人统计，cell
 */
class PersonRankItem extends AbstractModelItem<LeaguePlayerRankModel,PersonRankItem.ViewHolder> {


    public PersonRankItem(LeaguePlayerRankModel statisticsModel) {
        super(statisticsModel);
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o instanceof PersonRankItem){
            PersonRankItem other =  (PersonRankItem) o;
            eq = getModel().equals(other.getModel());
        }
        return eq;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_league_statistics_player_rank;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view,adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, PersonRankItem.ViewHolder holder, int position, List payloads) {
        LeaguePlayerRankModel statisticsModel = getModel();
        // Positions below ten get a leading zero: 3 shows as 03 and 0 as 00, while 12 stays 12.
        if (position < 10){
            holder.statisticRankItemOrder.setText("0" + String.valueOf(position));
        }else {
            holder.statisticRankItemOrder.setText(String.valueOf(position));
        }
        // The badge is reset on every bind, so a reused holder never keeps the badge from its
        // earlier position.
        holder.statisticRankItemOrder.setBackgroundResource(getRankDrawable(position));
        holder.statisticRankItemAvatar.setImageURI(statisticsModel.playerLogoUrl);
        holder.statisticRankItemName.setText(statisticsModel.playerName);
        holder.statisticRankItemTeam.setText(statisticsModel.teamName);
        // The average is printed by String.valueOf, with no rounding or formatting applied here.
        holder.statisticRankItemCountNum.setText(String.valueOf(statisticsModel.rankingValueAvg));
    }


    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.statistic_rank_item_order)
        FontWidthTextView statisticRankItemOrder;
        @BindView(R.id.statistic_rank_item_avatar)
        SimpleDraweeView statisticRankItemAvatar;
        @BindView(R.id.statistic_rank_item_name)
        TextView statisticRankItemName;
        @BindView(R.id.statistic_rank_item_team)
        TextView statisticRankItemTeam;
        @BindView(R.id.statistic_rank_item_count_num)
        FontWidthTextView statisticRankItemCountNum;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Positions 1 to 5 each get their own badge; 0, 6 and every higher position share the sixth.
     */
    private int getRankDrawable(int position){
        int drawable = 0;

        switch (position){
            case 1:
                drawable = R.drawable.pic_player_top01;
                break;
            case 2:
                drawable = R.drawable.pic_player_top02;
                break;
            case 3:
                drawable = R.drawable.pic_player_top03;
                break;
            case 4:
                drawable = R.drawable.pic_player_top04;
                break;
            case 5:
                drawable = R.drawable.pic_player_top05;
                break;
            default:
                drawable = R.drawable.pic_player_top06;
                break;
        }

        return drawable;
    }
}
