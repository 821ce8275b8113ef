/*
 * Butter Knife binding that finds the required RecyclerView and state TextView in the inflated
 * view, assigns them to the fragment, and clears them again in unbind.
 */
package com.ixreren.arena.ui.game.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GameEventFragment_ViewBinding implements Unbinder {
    private GameEventFragment target;

    @UiThread
    public GameEventFragment_ViewBinding(GameEventFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view has another type.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, com.ixreren.framework.R.id.tv_state, "field 'mTvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameEventFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mTvState = null;
    }
}
