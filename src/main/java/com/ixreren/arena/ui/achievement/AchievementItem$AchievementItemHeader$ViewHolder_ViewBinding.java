/*
 * Fills the mTvStatus field of an AchievementItemHeader view holder from the header row's
 * tv_status view and clears it on unbind. The lookup throws if tv_status is missing or is not a
 * TextView, and unbinding twice throws IllegalStateException.
 */
package com.ixreren.arena.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class AchievementItem$AchievementItemHeader$ViewHolder_ViewBinding implements Unbinder {
  private AchievementItem.AchievementItemHeader.ViewHolder target;

  @UiThread
  public AchievementItem$AchievementItemHeader$ViewHolder_ViewBinding(
      AchievementItem.AchievementItemHeader.ViewHolder target, View source) {
    this.target = target;

    // The header's title is written into this view each time the header is bound.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementItem.AchievementItemHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
  }
}
