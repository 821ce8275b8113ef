/*
 * Binds ResultView's tab bar and pager by id through ButterKnife and clears both fields on unbind.
 */
package com.ixreren.arena.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.NoScrollViewPager;

public class ResultView_ViewBinding implements Unbinder {
    private ResultView target;

    @UiThread
    public ResultView_ViewBinding(ResultView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the pager view
        // must be a NoScrollViewPager.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before the fields are cleared, so a repeated unbind call throws.
        ResultView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
