/*
 * Connects BattleListActivity to its views: mTvTitle and a click listener on btn_back that calls
 * onBackClick. unbind() removes both, so the views stop referring to the activity.
 */
package com.ixreren.arena.ui.battle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BattleListActivity_ViewBinding implements Unbinder {
  private BattleListActivity target;

  private View btnBack;

  @UiThread
  public BattleListActivity_ViewBinding(BattleListActivity target) {
    // With no view given, lookups use the window's decor view as the root, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BattleListActivity_ViewBinding(final BattleListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBack = view;
    // ButterKnife's debouncing listener drops clicks that arrive right after one just handled, so
    // a double tap does not go back twice.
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
    BattleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // The listener is removed because the anonymous listener holds target; btnBack is still set at
    // this point only because construction always assigns it.
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
