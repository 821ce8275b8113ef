/*
 * Looks up the list and toolbar of StatisticsHomeFragment by id in the constructor, failing there
 * if either view is missing or has the wrong type, and unbind clears both fields again.
 */
package com.ixreren.arena.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class StatisticsHomeFragment_ViewBinding implements Unbinder {
    private StatisticsHomeFragment target;

    @UiThread
    public StatisticsHomeFragment_ViewBinding(StatisticsHomeFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsHomeFragment target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRvList = null;
        target.mToolbar = null;
    }
}
