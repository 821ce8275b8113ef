/*
 * Binds the activity's tab layout, pager and back button to its fields and click handler, and
 * undoes that on unbind.
 */
package com.ixreren.arena.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class AchievementListActivity_ViewBinding implements Unbinder {
  private AchievementListActivity target;

  private View viewBtnBack;

  @UiThread
  public AchievementListActivity_ViewBinding(AchievementListActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementListActivity_ViewBinding(final AchievementListActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field \'mTabLayout\'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field \'mViewPager\'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method \'onBackClick\'");
    viewBtnBack = view;
    // The debouncing listener drops rapid repeat clicks before it calls onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
