/*
 * Connects the clear button of a history footer's view holder to that holder's clear method
 * through ButterKnife, and removes the connection again on unbind.
 */
package com.ixreren.arena.ui.search.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class HistoryClearItem$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HistoryClearItem.ViewHolder target;

    /**
     * Kept so unbind can detach the listener from the same button it was attached to.
     */
    private View clearButton;

    @UiThread
    public HistoryClearItem$ViewHolder_ViewBinding(final HistoryClearItem.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws if btn_clear is absent from the layout; the description string names the method
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'clear'");
        clearButton = view;
        // A debouncing listener drops rapid repeat clicks, so a burst of taps does not post
        // several clear events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listener drops its reference to the view holder.
        clearButton.setOnClickListener(null);
        clearButton = null;
    }
}
