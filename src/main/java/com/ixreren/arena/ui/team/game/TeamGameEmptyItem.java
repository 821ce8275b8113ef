/*
 * Placeholder row for a team game list that has nothing to show. It inflates view_empty_game. On
 * each bind it clears the row background and puts a no-data icon above the text in the layout's
 * android.R.id.text1 view. Equality is by reference only, so each instance is a distinct item to
 * the adapter.
 */
package com.ixreren.arena.ui.team.game;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class TeamGameEmptyItem extends AbstractFlexibleItem<TeamGameEmptyItem.ViewHolder> {
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_empty_game;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // The cast and the drawable call below assume view_empty_game contains a TextView with id
        // text1.
        TextView tv = (TextView) holder.itemView.findViewById(android.R.id.text1);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_no_data, 0, 0);
    }

    class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
