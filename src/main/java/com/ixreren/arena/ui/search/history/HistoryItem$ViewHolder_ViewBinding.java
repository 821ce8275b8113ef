/*
 * Fills and clears the keyword TextView field of a history entry's view holder through
 * ButterKnife.
 */
package com.ixreren.arena.ui.search.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class HistoryItem$ViewHolder_ViewBinding implements Unbinder {
    private HistoryItem.ViewHolder target;

    @UiThread
    public HistoryItem$ViewHolder_ViewBinding(HistoryItem.ViewHolder target, View source) {
        this.target = target;

        // Throws if history_item_text is missing or is not a TextView; the string names the field
        // in that error.
        target.historyItemText = Utils.findRequiredViewAsType(source, R.id.history_item_text, "field 'historyItemText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied locally and then nulled, so a second unbind call finds null and
        // throws.
        HistoryItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyItemText = null;
    }
}
