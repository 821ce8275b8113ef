/*
 * One search history entry in the list. It wraps a LocalHistory model, shows that model's keyword
 * in a single TextView, and counts as equal to another entry whose model is equal.
 */
package com.ixreren.arena.ui.search.history;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalHistory;
import com.ixreren.arena.ui.flexible.AbstractModelItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class HistoryItem extends AbstractModelItem<LocalHistory, HistoryItem.ViewHolder> {

    /**
     * The model passed here is what getModel returns for binding and for equality.
     */
    public HistoryItem(LocalHistory data) {
        super(data);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is delegated to the LocalHistory models, so two entries holding equal records
        // count as the same row.
        if (o instanceof HistoryItem) {
            LocalHistory inItem = ((HistoryItem) o).getModel();
            return inItem.equals(getModel());
        }
        // This is reached only when o is not a HistoryItem, so the result is false.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_history;
    }

    @Override
    public HistoryItem.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // Only the keyword is shown; payloads are ignored, so every bind sets the whole text
        // again.
        holder.historyItemText.setText(getModel().getKeyword());
    }

    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.history_item_text)
        TextView historyItemText;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills historyItemText, which bindViewHolder needs.
            ButterKnife.bind(this, view);
        }
    }
}
