/*
 * Wires an AchievementDetailView page holder to its inflated page. Each bound field is looked up
 * by id in the source view, and its declared type is checked. btn_close both fills mBtnClose and
 * gets a click listener that calls close(). unbind nulls every field, removes that listener and
 * drops the target, and a second unbind throws IllegalStateException.
 */
package com.ixreren.arena.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class AchievementDetailView_ViewBinding implements Unbinder {
  private AchievementDetailView target;

  /**
   * Kept as a plain View so that unbind can detach the close listener after mBtnClose is nulled.
   */
  private View closeView;

  @UiThread
  public AchievementDetailView_ViewBinding(final AchievementDetailView target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain view and then cast, because the same view serves both the field
    // and the click method. A missing id or a view that is not an ImageView throws.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'close'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap posts one close event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Each remaining lookup throws if its id is absent or the view has another type, so the page
    // layout must hold all of these ids.
    target.mTvAchievementName = Utils.findRequiredViewAsType(source, R.id.tv_page_achievement_name, "field 'mTvAchievementName'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_page_count, "field 'mTvCount'", TextView.class);
    target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_page_last_time, "field 'mTvLastTime'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_page_description, "field 'mTvDescription'", TextView.class);
    target.mIvAchievement = Utils.findRequiredViewAsType(source, R.id.iv_page_achievement, "field 'mIvAchievement'", SimpleDraweeView.class);
    target.mTvAchievementCount = Utils.findRequiredViewAsType(source, R.id.tv_page_achievement_count, "field 'mTvAchievementCount'", TTFTextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mAreaAchievement = Utils.findRequiredViewAsType(source, R.id.area_achievement, "field 'mAreaAchievement'", RelativeLayout.class);
    target.mAreaAchievementPic = Utils.findRequiredViewAsType(source, R.id.area_achievement_pic, "field 'mAreaAchievementPic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementDetailView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mTvAchievementName = null;
    target.mTvCount = null;
    target.mTvLastTime = null;
    target.mTvDescription = null;
    target.mIvAchievement = null;
    target.mTvAchievementCount = null;
    target.mTvDesc = null;
    target.mAreaAchievement = null;
    target.mAreaAchievementPic = null;

    // Clearing the listener removes the view's hold on the target's close method.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
