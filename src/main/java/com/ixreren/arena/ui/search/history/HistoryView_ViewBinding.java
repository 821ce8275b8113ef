/*
 * Looks up HistoryView's RecyclerView by id through ButterKnife and clears that field on unbind.
 */
package com.ixreren.arena.ui.search.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class HistoryView_ViewBinding implements Unbinder {
    private HistoryView target;

    @UiThread
    public HistoryView_ViewBinding(HistoryView target, View source) {
        this.target = target;

        // Throws if rv_list is absent or is not a RecyclerView, so initView can rely on rvList
        // being non-null.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before the field is cleared, so a second unbind call throws.
        HistoryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
