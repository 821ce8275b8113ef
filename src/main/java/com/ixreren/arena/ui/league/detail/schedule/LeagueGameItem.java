/*
 * One game row in the league schedule, grouped under the LeagueGameDateItem header passed in along
 * with its Game model. On bind it hands the whole row view and the game to GameItemViewHelper,
 * then hides the league-name label in the shared game layout.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.flexible.AbstractSectionableModelItem;
import com.ixreren.arena.ui.game.GameItemViewHelper;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class LeagueGameItem extends AbstractSectionableModelItem<Game, LeagueGameItem.ViewHolder, LeagueGameDateItem> {
    public LeagueGameItem(Game game, LeagueGameDateItem header) {
        super(game, header);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game;
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        GameItemViewHelper.bind(holder.itemView, getModel(), true);
        // This runs after the helper call, so the label stays hidden whatever the helper set.
        holder.tvLeagueName.setVisibility(View.GONE);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LeagueGameItem) {
            LeagueGameItem item = (LeagueGameItem) o;
            // Rows compare by their Game models only, so the header plays no part in equality.
            return item.getModel().equals(getModel());
        }
        return this == o;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to the item that created
     * it.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_league_name)
        TextView tvLeagueName;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
