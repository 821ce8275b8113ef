/*
 * Binds GamePlayerListActivity's title, tab layout and pager fields to views looked up by id, and
 * routes clicks on the back button to the activity's onClick through a debouncing listener. The
 * binding keeps the target and the back button so that unbind can clear the fields and detach the
 * listener; unbind may run only once, since a second call throws.
 */
package com.ixreren.arena.ui.game.player;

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

public class GamePlayerListActivity_ViewBinding implements Unbinder {
  private GamePlayerListActivity target;

  private View btnBackView;

  @UiThread
  public GamePlayerListActivity_ViewBinding(GamePlayerListActivity target) {
    // With no explicit root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePlayerListActivity_ViewBinding(final GamePlayerListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // These required lookups throw if the layout has no view with the id, naming the field or
    // method in the message.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    GamePlayerListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

  }

}
