/*
 * Base for overlay fragments that close themselves: closing removes the fragment in its own
 * transaction and then tells an outer close listener. When the inherited onCreateView yields a
 * view, run() is posted on it with a 6000 ms delay. run() marks the fragment dismissed and closes
 * it unless an auto-close checker declines.
 */
package com.ixreren.arena.ui.game.paster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PasterFragment extends Fragment implements FragmentCloseListener, Runnable {

    private static final int AUTO_CLOSE_DELAY = 6000;
    private FragmentCloseListener closeListener;
    private PasterAutoCloseChecker autoCloseChecker;
    private boolean dismissed;

    @Override
    public void onFragmentClosed(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(this);
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        trans.commitAllowingStateLoss();
        if (closeListener != null) {
            // The outer listener always receives this fragment, whatever fragment was passed in.
            closeListener.onFragmentClosed(this);
        }
    }

    public void setCloseListener(FragmentCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setAutoCloseChecker(PasterAutoCloseChecker autoCloseChecker) {
        this.autoCloseChecker = autoCloseChecker;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            dismissed = false;
            view.postDelayed(this, AUTO_CLOSE_DELAY);
        } else {
            // A null view means no timer can fire, so the fragment counts as dismissed at once.
            dismissed = true;
        }
        return view;
    }

    @Override
    public void run() {
        // Set even when the checker keeps the fragment open.
        dismissed = true;
        if (autoCloseChecker == null || autoCloseChecker.shouldAutoClose(this)) {
            onFragmentClosed(this);
        }
    }
}
