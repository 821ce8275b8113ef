/*
 * Supplies a fixed placeholder row, inflated from view_empty_statistics, for a FlexibleAdapter
 * statistics list. Its holder carries no fields and binding changes nothing.
 */
package com.ixreren.arena.ui.statistics;

import android.view.View;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class EmptyItem extends AbstractFlexibleItem<EmptyItem.ViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.view_empty_statistics;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // Static layout, nothing to bind
    }

    /**
     * Identity equality: each EmptyItem instance differs from every other one, even though none of
     * them holds any data.
     */
    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    /**
     * Needs no view fields, because the layout shows no per-item data.
     */
    class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }

    }
}
