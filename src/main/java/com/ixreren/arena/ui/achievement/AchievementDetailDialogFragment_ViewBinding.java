/*
 * Fills the mAchievementBanner field of AchievementDetailDialogFragment from the
 * achievement_banner view and clears it again on unbind.
 */
package com.ixreren.arena.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixreren.arena.basketball.R;

public class AchievementDetailDialogFragment_ViewBinding implements Unbinder {
  private AchievementDetailDialogFragment target;

  @UiThread
  public AchievementDetailDialogFragment_ViewBinding(AchievementDetailDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a ConvenientBanner.
    target.mAchievementBanner = Utils.findRequiredViewAsType(source, R.id.achievement_banner, "field 'mAchievementBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementDetailDialogFragment target = this.target;
    // Unbinding twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAchievementBanner = null;
  }
}
