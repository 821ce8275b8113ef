/*
 * Binds the fragment's list view from the inflated layout, and on unbind clears it so the fragment
 * no longer holds the view.
 */
package com.ixreren.arena.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class AchievementListFragment_ViewBinding implements Unbinder {
  private AchievementListFragment fragment;

  @UiThread
  public AchievementListFragment_ViewBinding(AchievementListFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if the layout lacks rv_list or that view is not a RecyclerView.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field \'mRecyclerView\'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementListFragment fragment = this.fragment;
    // Unbinding twice throws, because the fragment reference is cleared on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
  }
}
