/*
 * Binds the error screen's title and state text views and its back button to the activity, with
 * the back button calling close; unbind clears them, and only once.
 */
package com.ixreren.arena.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class SimpleErrorActivity_ViewBinding implements Unbinder {
  private SimpleErrorActivity target;

  private View backView;

  /**
   * The window's decor view is used as the root, so the content view must already be set.
   */
  @UiThread
  public SimpleErrorActivity_ViewBinding(SimpleErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleErrorActivity_ViewBinding(final SimpleErrorActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The state text is looked up by the framework's id, matching the field's declaration.
    target.tvState = Utils.findRequiredViewAsType(source, com.ixreren.framework.R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'close'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleErrorActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvState = null;

    // Removing the listener stops a late tap from calling close on an unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
