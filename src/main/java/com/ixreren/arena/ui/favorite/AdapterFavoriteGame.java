/*
 * Binds each favorite Game into a recycler row: a delete control whose visibility follows the
 * adapter's delete flag, a whole-row click handler, and the game fields filled in by
 * GameItemViewHelper. setDeleteMode rebinds every row, so the delete controls appear or disappear
 * together.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Context;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.game.GameItemViewHelper;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class AdapterFavoriteGame extends BaseRecyclerViewAdapter<Game>{
    private boolean deleteMode;

    public AdapterFavoriteGame(Context context, List<Game> data, int itemResourceId) {
        super(context, data, itemResourceId);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
        View favoriteDelete = holder.itemView.findViewById(R.id.delete_favorite_item);
        // Visibility is set on every bind, so a recycled row that showed the control in delete
        // mode hides it again once the flag is off.
        favoriteDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // Both listeners are reassigned on each bind, replacing whatever a recycled row's views
        // held before.
        favoriteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemDeleteListener != null){
                    itemDeleteListener.onItemDelete(data.get(position));
                }
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position,data.get(position));
                }
            }
        });
        GameItemViewHelper.bind(holder.itemView, data.get(position));
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // notifyDataSetChanged sends every row back through bindItemViewHolder, which is where the
        // flag is actually read.
        notifyDataSetChanged();
    }

}
