/*
 * Finds the fragment's list, usage bar and two space labels in its root view and stores them in
 * its fields. unbind clears them, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.ixreren.arena.ui.my.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

public class MyLocalVideoFragment_ViewBinding implements Unbinder {
    private MyLocalVideoFragment target;

    @UiThread
    public MyLocalVideoFragment_ViewBinding(MyLocalVideoFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", HTRecyclerView.class);
        // findRequiredView is used without a type because mVUsedSpace is a plain View whose width
        // alone is set.
        target.mVUsedSpace = Utils.findRequiredView(source, R.id.v_used_space, "field 'mVUsedSpace'");
        target.mTvUsedSpace = Utils.findRequiredViewAsType(source, R.id.tv_used_space, "field 'mTvUsedSpace'", TextView.class);
        target.mTvTotalSpace = Utils.findRequiredViewAsType(source, R.id.tv_total_space, "field 'mTvTotalSpace'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLocalVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes any repeated unbind fail at the check
        // above.
        this.target = null;

        target.mRvList = null;
        target.mVUsedSpace = null;
        target.mTvUsedSpace = null;
        target.mTvTotalSpace = null;
    }
}
