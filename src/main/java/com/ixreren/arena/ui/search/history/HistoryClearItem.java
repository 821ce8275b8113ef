/*
 * Footer row of the search history list. It holds no data, and its button only posts a
 * clear-history event on the default EventBus, so the stored records are deleted by whichever
 * subscriber handles that event.
 */
package com.ixreren.arena.ui.search.history;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class HistoryClearItem extends AbstractFlexibleItem<HistoryClearItem.ViewHolder> {
    /**
     * Identity equality: two footer instances are never equal, so the adapter keeps each one as
     * its own row.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.search_history_list_footer;
    }

    @Override
    public HistoryClearItem.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Nothing to bind, because the footer layout shows no data.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HistoryClearItem.ViewHolder holder, int position, List payloads) {

    }

    public class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding is what routes clicks on btn_clear to clear(); without it the button does
            // nothing.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.btn_clear)
        public void clear() {
            // A new event object is posted on each click.
            EventBus.getDefault().post(new Event.ClearSearchHistoryEvent());
        }
    }
}
