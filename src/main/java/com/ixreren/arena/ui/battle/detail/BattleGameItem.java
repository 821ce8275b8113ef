/*
 * Shows one BattleGame as a row in a FlexibleAdapter list, with team names, scores and start time.
 * createViewHolder inflates the row layout into a ViewHolder, and bindViewHolder passes that
 * holder on to bindGameToHolder, which copies the model's fields into its text views. Two items
 * are equal when their models are equal.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.BattleGame;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.widget.TTFTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class BattleGameItem extends AbstractModelItem {

    public BattleGameItem(BattleGame game) {
        super(game);
    }

    @Override public int getLayoutRes() {
        return R.layout.item_battle_game;
    }

    @Override public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // Inflates without attaching to the parent, because the RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder came from this item's createViewHolder.
        bindGameToHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public void bindGameToHolder(FlexibleAdapter adapter, final ViewHolder holder, int position, List payloads) {
        BattleGame game = (BattleGame) this.getModel();
        holder.mTvGuestTeamName.setText(game.guestTeamName);
        holder.mTvHomeTeamName.setText(game.homeTeamName);
        // String.valueOf turns each score into text, so a score of 87 is shown as "87".
        holder.mTvHomeTeamScore.setText(String.valueOf(game.homeTeamScore));
        holder.mTvGuestTeamScore.setText(String.valueOf(game.guestTeamScore));
        holder.mTvGameStartTime.setText(game.startTime);
    }

    @Override public boolean equals(Object o) {
        if (o instanceof BattleGameItem) {
            BattleGameItem item = (BattleGameItem) o;
            // Equality is the BattleGame's own equals, so two separate items built from equal
            // games count as the same item. Any object that is not a BattleGameItem gives false.
            return ((BattleGame) getModel()).equals(item.getModel());
        }

        return false;
    }

    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_home_team_name)
        TextView mTvHomeTeamName;
        @BindView(R.id.tv_home_team_score)
        TTFTextView mTvHomeTeamScore;
        @BindView(R.id.tv_guest_team_name)
        TextView mTvGuestTeamName;
        @BindView(R.id.tv_guest_team_score)
        TTFTextView mTvGuestTeamScore;
        @BindView(R.id.tv_game_start_time)
        TTFTextView mTvGameStartTime;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields below from the inflated row.
            ButterKnife.bind(this, view);
        }
    }

}
