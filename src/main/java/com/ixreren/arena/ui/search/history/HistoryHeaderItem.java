/*
 * Static header row shown above the search history entries; it inflates item_search_history_header
 * and binds no data.
 */
package com.ixreren.arena.ui.search.history;

import android.view.View;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class HistoryHeaderItem extends AbstractFlexibleItem<HistoryHeaderItem.ViewHolder> {
    /**
     * Identity equality, as with the footer: separate header instances never compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_history_header;
    }

    @Override
    public HistoryHeaderItem.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Left empty because nothing in the header depends on data or payloads.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {

    }

    public class ViewHolder extends FlexibleViewHolder {
        /**
         * The holder binds no views, so no ButterKnife call is needed.
         */
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
