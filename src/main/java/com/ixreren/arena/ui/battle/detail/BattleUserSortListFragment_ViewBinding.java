/*
 * Attaches the fragment's list and scroll-to-top button from its root view and detaches them on
 * unbind. The action_button view is stored in mFabBtn and also gets a debouncing click listener
 * that calls the fragment's onClick. The view is kept here as well, so unbind can remove that
 * listener.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BattleUserSortListFragment_ViewBinding implements Unbinder {
    private BattleUserSortListFragment target;

    private View viewActionButton;


    @UiThread
    public BattleUserSortListFragment_ViewBinding(final BattleUserSortListFragment target, View source) {
        this.target = target;

        View view;
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        // One lookup serves both the field and the click handler; castView then checks that it is
        // an ImageView and throws if not.
        view = Utils.findRequiredView(source, R.id.action_button, "field 'mFabBtn' and method 'onClick'");
        target.mFabBtn = Utils.castView(view, R.id.action_button, "field 'mFabBtn'", ImageView.class);
        viewActionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BattleUserSortListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mFabBtn = null;

        // Removing the listener stops clicks on the released view from reaching the fragment.
        viewActionButton.setOnClickListener(null);
        viewActionButton = null;
    }
}
