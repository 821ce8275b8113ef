/*
 * List row for one game, placed under a date header in a sectioned list. Binding is delegated to
 * GameItemViewHelper, which receives the row view, the game and a flag for showing details.
 * Equality and hash both come from the game, so rows for equal games count as the same item.
 */
package com.ixreren.arena.ui.game;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.flexible.AbstractSectionableModelItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * <类描述> 比赛item
 *
 */
public class GameItem extends AbstractSectionableModelItem implements Serializable {
    /**
     * The two-argument constructor sets this to true.
     */
    private final boolean showDetails;

    public GameItem(Game game, GameItemHeader gameItemHeader, boolean showDetails) {
        super(game, gameItemHeader);
        this.showDetails = showDetails;
    }

    public GameItem(Game game, GameItemHeader gameItemHeader) {
        super(game, gameItemHeader);
        this.showDetails = true;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_game;
    }

    public GameItem.ViewHolder newViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), mAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter mAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        bindGameHolder(mAdapter, (GameItem.ViewHolder) viewHolder, position, payloads);
    }

    public void bindGameHolder(FlexibleAdapter mAdapter, GameItem.ViewHolder holder, int position, List payloads) {
        // The raw base type makes getModel return Object, hence the cast; the model must be a
        // Game.
        GameItemViewHelper.bind(holder.itemView, (Game) this.getModel(), this.showDetails);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater, ViewGroup parent) {
        return newViewHolder(mAdapter, inflater, parent);
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null or for any other item type. A null model would throw here and in
        // hashCode.
        return o instanceof GameItem ? ((Game) this.getModel()).equals(((GameItem) o).getModel()) : false;
    }

    @Override
    public int hashCode() {
        return ((Game) this.getModel()).hashCode();
    }

    /**
     * Holds no view fields of its own; the helper binds everything from itemView.
     */
    public static class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
