/*
 * Binds the list fragment's recycler view and back-to-top button from the given root view and
 * sends button taps to returnToTop; unbind clears all of it, and only once.
 */
package com.ixreren.arena.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View actionButtonView;

  @UiThread
  public ListFragment_ViewBinding(final ListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", HTRecyclerView.class);
    // If either id is missing from the root, the constructor throws instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'returnToTop'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", ImageView.class);
    actionButtonView = view;
    // The debouncing listener drops taps that follow another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
