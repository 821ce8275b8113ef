/*
 * Head row of the team ranking list, with a fixed layout and no data. bindViewHolder sets nothing
 * and the holder binds no views, so everything shown comes only from
 * item_league_statistics_team_head.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.view.View;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class TeamRankHeadItem extends AbstractFlexibleItem<TeamRankHeadItem.ViewHolder>   {

    @Override
    public boolean equals(Object o) {
        // Identity equality: two separate instances are never equal, even though neither holds any
        // data.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_league_statistics_team_head;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view,adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
    }


    public class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
