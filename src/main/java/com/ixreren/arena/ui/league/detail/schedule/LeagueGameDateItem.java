/*
 * A section-header row for the league schedule list that shows a single title string. The adapter
 * calls createViewHolder to inflate item_game_header and bindViewHolder to put the title into the
 * holder's status TextView. Equality and hash code depend on the title alone, so two headers with
 * the same text count as the same item.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class LeagueGameDateItem extends AbstractHeaderItem<LeagueGameDateItem.ViewHolder> {

    /**
     * Must not be null, since equals and hashCode call methods on it.
     */
    private final String title;

    public LeagueGameDateItem(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_header;
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself.
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        holder.mTvStatus.setText(title);
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof LeagueGameDateItem) {
            LeagueGameDateItem item = (LeagueGameDateItem) o;
            if (title.equals(item.title)) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    public static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
