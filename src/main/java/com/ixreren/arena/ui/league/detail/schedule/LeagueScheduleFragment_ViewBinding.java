/*
 * Connects the fragment to its inflated views: it looks up the list and the back-to-top button,
 * and routes button clicks through a debouncing listener to returnToTop. unbind nulls the
 * fragment's view fields and removes the click listener.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class LeagueScheduleFragment_ViewBinding implements Unbinder {
  private LeagueScheduleFragment target;

  private View viewActionButton;

  @UiThread
  public LeagueScheduleFragment_ViewBinding(final LeagueScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'returnToTop'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", ImageView.class);
    // The button is kept so that unbind can remove its click listener.
    viewActionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnToTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueScheduleFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.actionButton = null;

    viewActionButton.setOnClickListener(null);
    viewActionButton = null;
  }
}
