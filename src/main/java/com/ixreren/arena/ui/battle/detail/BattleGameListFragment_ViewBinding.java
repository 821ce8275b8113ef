/*
 * Binds the fragment's list and action button by id. The constructor fills both fields and fails
 * if either view is missing or has the wrong type. unbind nulls them and throws on a second call.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BattleGameListFragment_ViewBinding implements Unbinder {
    private BattleGameListFragment target;

    @UiThread
    public BattleGameListFragment_ViewBinding(BattleGameListFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source,R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mActionButton = Utils.findRequiredViewAsType(source,R.id.action_button, "field 'mActionButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BattleGameListFragment target = this.target;
        // A null target means the bindings were already cleared, so the call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mActionButton = null;
    }
}
