/*
 * Binds the close view of CityListActivity to closePage through a debouncing click listener and
 * releases it in unbind.
 */
package com.ixreren.arena.ui.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  private View closeView;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    // Uses the window's decor view as the root in which R.id.close is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no R.id.close, naming closePage in its message.
    view = Utils.findRequiredView(source, R.id.close, "method 'closePage'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the view from holding the activity through the click callback.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
