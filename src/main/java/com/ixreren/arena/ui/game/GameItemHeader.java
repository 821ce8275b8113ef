/*
 * Date header for the game list. The time string is parsed and formatted once in the constructor,
 * and each bind just sets that text. Equality and hash use only the formatted text, so headers
 * built from different time strings that format the same count as one header. The sticky flag is
 * handed to each new holder.
 */
package com.ixreren.arena.ui.game;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.TimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * <类描述> 比赛列表time header view
 *
 */
public class GameItemHeader extends AbstractHeaderItem {

    private final String statusText;

    /**
     * Fixed after construction and read only when creating holders.
     */
    private boolean sticky = false;

    public GameItemHeader(String time, boolean sticky) {
        super();
        // The time string is expected in the pattern yyyy-MM-dd HH:mm:ss.
        statusText = TimeUtils.formatDayWithFullDate(TimeUtils.parseTime(time, "yyyy-MM-dd HH:mm:ss"));
        this.sticky = sticky;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_game_header;
    }


    public GameItemHeader.ViewHolder newViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater, ViewGroup parent) {
        // Passing sticky here lets the holder act as a sticky header when the adapter shows them.
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), mAdapter, sticky);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter mAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        bindHeaderHolder(mAdapter, (GameItemHeader.ViewHolder) viewHolder, position, payloads);
    }

    public void bindHeaderHolder(FlexibleAdapter mAdapter, GameItemHeader.ViewHolder holder, int position, List payloads) {
        holder.mTvStatus.setText(statusText);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater, ViewGroup parent) {
        return newViewHolder(mAdapter, inflater, parent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameItemHeader ? statusText.equals(((GameItemHeader) o).statusText) : false;
    }

    @Override
    public int hashCode() {
        return statusText.hashCode();
    }

    public static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_status)
        TextView mTvStatus;

        public ViewHolder(View view, FlexibleAdapter adapter, boolean sticky) {
            // The third argument marks the holder as a sticky header for FlexibleViewHolder.
            super(view, adapter, sticky);
            ButterKnife.bind(this, view);
        }
    }
}
