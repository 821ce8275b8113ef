/*
 * Attaches the seven view fields of SmallVideoItem.ViewHolder to views in the row layout, and
 * later detaches them. The constructor looks up each id under the given root view with
 * ButterKnife's Utils and assigns the view to the holder; Utils throws if a required view is
 * missing or has the wrong type. unbind must be called at most once, and it nulls every field so
 * the holder no longer keeps the views.
 */
package com.ixreren.arena.ui.game.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class SmallVideoItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private SmallVideoItem.ViewHolder target;

  @UiThread
  public SmallVideoItem$ViewHolder_ViewBinding(SmallVideoItem.ViewHolder target, View source) {
    this.target = target;

    // The description string is used only in the error message when this id is not found under
    // source.
    target.mIvSnapshot = Utils.findRequiredViewAsType(source, R.id.iv_snapshot, "field 'mIvSnapshot'", SimpleDraweeView.class);
    target.mIvPackageFlag = Utils.findRequiredViewAsType(source, R.id.iv_package_flag, "field 'mIvPackageFlag'", ImageView.class);
    target.mTvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'mTvVideoCount'", TextView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
    target.mTvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'mTvWatchCount'", TextView.class);
    target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
    target.mVideoTypeAndWatchCount = Utils.findRequiredViewAsType(source, R.id.video_type_and_watch_count, "field 'mVideoTypeAndWatchCount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoItem.ViewHolder target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSnapshot = null;
    target.mIvPackageFlag = null;
    target.mTvVideoCount = null;
    target.mTvPraiseNum = null;
    target.mTvWatchCount = null;
    target.mTvVideoName = null;
    target.mVideoTypeAndWatchCount = null;
  }
}
