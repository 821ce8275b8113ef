/*
 * Connects the login row's view holder to its layout: the constructor finds the view with id
 * login, which must exist, and sends its clicks through a debouncing listener to the holder's
 * onClick. unbind later detaches that listener and drops both references.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BattleUserSortListFragment$LoginItem$ViewHolder_ViewBinding implements Unbinder {
    private BattleUserSortListFragment.LoginItem.ViewHolder target;

    private View viewLogin;

    @UiThread
    public BattleUserSortListFragment$LoginItem$ViewHolder_ViewBinding(final BattleUserSortListFragment.LoginItem.ViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        viewLogin = view;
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
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
