/*
 * Connects a TeamGameListActivity to its layout. The constructor looks up the title, tab and pager
 * views by id into the activity's fields and routes back-button taps to onBackClick, and unbind
 * releases all of it. A lookup fails with an exception when a required view is absent or has the
 * wrong type.
 */
package com.ixreren.arena.ui.team.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.NoScrollViewPager;

public class TeamGameListActivity_ViewBinding implements Unbinder {
  private TeamGameListActivity target;

  private View backView;

  @UiThread
  public TeamGameListActivity_ViewBinding(TeamGameListActivity target) {
    // Without an explicit root, views are searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamGameListActivity_ViewBinding(final TeamGameListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    // The back view is kept so unbind can detach its listener.
    backView = view;
    // The debouncing listener suppresses rapid repeated taps, so one quick burst does not trigger
    // several back navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamGameListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
