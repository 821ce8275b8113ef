/*
 * Connects LoadingItem's holder to its loading view through ButterKnife, and removes that link on
 * unbind.
 */
package com.ixreren.arena.ui.flexible;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.widget.BlackAnimLoadingLayout;
import com.ixreren.framework.R;

public class LoadingItem$ViewHolder_ViewBinding implements Unbinder {
  private LoadingItem.ViewHolder target;

  @UiThread
  public LoadingItem$ViewHolder_ViewBinding(LoadingItem.ViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated layout lacks the loading view, so the layout and the holder field
    // must stay in step.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", BlackAnimLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingItem.ViewHolder target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
  }
}
