/*
 * Connects the filter header ViewHolder's two buttons to its TextView fields and click methods.
 * For each id the constructor finds the required view, casts it for the field, keeps the view, and
 * installs a debounced click listener. The listener passes the clicked view, cast to the method's
 * parameter type, to filterByStatus or filterByLocation. unbind may run once; it nulls the fields,
 * removes both listeners and drops the kept views.
 */
package com.ixreren.arena.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GameListFragment$GameFilterHeaderItem$ViewHolder_ViewBinding implements Unbinder {
    private GameListFragment.GameFilterHeaderItem.ViewHolder target;

    /**
     * Kept only so unbind can detach the click listeners from these exact views.
     */
    private View viewFilterStatus;
    private View viewFilterLocation;

    @UiThread
    public GameListFragment$GameFilterHeaderItem$ViewHolder_ViewBinding(final GameListFragment.GameFilterHeaderItem.ViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.btn_filter_status, "field 'mBtnFilterStatus' and method 'filterByStatus'");
        target.mBtnFilterStatus = Utils.castView(view, R.id.btn_filter_status, "field 'mBtnFilterStatus'", TextView.class);
        viewFilterStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to filterByStatus's first parameter type. The
                // strings name the listener and target method for the error if that cast fails.
                target.filterByStatus(Utils.castParam(v, "doClick",0, "filterByStatus",0));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter_location, "field 'mBtnFilterLocation' and method 'filterByLocation'");
        target.mBtnFilterLocation = Utils.castView(view, R.id.btn_filter_location, "field 'mBtnFilterLocation'", TextView.class);
        viewFilterLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same pattern for the location button; the clicked view arrives as
                // filterByLocation's TextView parameter.
                target.filterByLocation(Utils.castParam(v, "doClick",0, "filterByLocation",0));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameListFragment.GameFilterHeaderItem.ViewHolder target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnFilterStatus = null;
        target.mBtnFilterLocation = null;

        // Removing the listeners stops clicks on still-attached views from reaching the cleared
        // holder.
        viewFilterStatus.setOnClickListener(null);
        viewFilterStatus = null;
        viewFilterLocation.setOnClickListener(null);
        viewFilterLocation = null;
    }
}
