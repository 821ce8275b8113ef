/*
 * A filter row for the schedule list whose only control, a TextView with a trailing arrow
 * drawable, posts a LeagueScheduleFilterEvent to the default EventBus when tapped. The highlighted
 * flag, set in the constructor or through setHighlighted, decides at bind time whether the arrow
 * and text are drawn red or gray. A change therefore shows only after the adapter rebinds the row.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeagueScheduleFilterItem extends AbstractFlexibleItem<LeagueScheduleFilterItem.ViewHolder> {

    private boolean highlighted;

    LeagueScheduleFilterItem(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_league_schedule_filter;
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // The holder is built with the sticky-header flag set to true, and the click listener is
        // attached once here rather than on every bind.
        ViewHolder holder = new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter, true);
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.LeagueScheduleFilterEvent());
            }
        });

        return holder;
    }

    /**
     * Returns this, so the call can be chained.
     */
    LeagueScheduleFilterItem setHighlighted(boolean highlight) {
        this.highlighted = highlight;
        return this;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        if (highlighted) {
            holder.ivArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_dwon_red, 0);
            holder.ivArrow.setTextColor(Color.parseColor("#E45B5B"));
        } else {
            holder.ivArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_down_game, 0);
            holder.ivArrow.setTextColor(holder.ivArrow.getResources().getColor(R.color.color_888888));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only identity counts, so each filter item equals only itself.
        return this == o;
    }

    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.iv_arrow)
        TextView ivArrow;

        public ViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }
    }
}
