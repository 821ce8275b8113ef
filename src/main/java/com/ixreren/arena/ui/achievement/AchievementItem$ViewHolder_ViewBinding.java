/*
 * Fills the picture, count and name fields of an AchievementItem view holder from the
 * item_achievement row and clears them on unbind. Each lookup checks the view type, so
 * iv_achievement must be a SimpleDraweeView and tv_achievement_count a TTFTextView, or binding
 * throws.
 */
package com.ixreren.arena.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class AchievementItem$ViewHolder_ViewBinding implements Unbinder {
  private AchievementItem.ViewHolder target;

  @UiThread
  public AchievementItem$ViewHolder_ViewBinding(AchievementItem.ViewHolder target, View source) {
    this.target = target;

    target.mIvAchievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'mIvAchievement'", SimpleDraweeView.class);
    target.mTvAchievementCount = Utils.findRequiredViewAsType(source, R.id.tv_achievement_count, "field 'mTvAchievementCount'", TTFTextView.class);
    target.mTvAchievementName = Utils.findRequiredViewAsType(source, R.id.tv_achievement_name, "field 'mTvAchievementName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementItem.ViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException. No click listeners were set here, so unbinding
    // only clears fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAchievement = null;
    target.mTvAchievementCount = null;
    target.mTvAchievementName = null;
  }
}
