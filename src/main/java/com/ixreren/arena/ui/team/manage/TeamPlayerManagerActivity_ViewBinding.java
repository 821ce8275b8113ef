/*
 * Binds the title, tab layout and pager of TeamPlayerManagerActivity, sends back-button clicks to
 * its onClick, and clears all of this in unbind. The back button gets no field on the activity; it
 * is kept here only so unbind can remove its listener.
 */
package com.ixreren.arena.ui.team.manage;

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

public class TeamPlayerManagerActivity_ViewBinding implements Unbinder {
  private TeamPlayerManagerActivity target;

  private View viewBtnBack;

  @UiThread
  public TeamPlayerManagerActivity_ViewBinding(TeamPlayerManagerActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamPlayerManagerActivity_ViewBinding(final TeamPlayerManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamPlayerManagerActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener is removed from the kept view before that reference is dropped.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
