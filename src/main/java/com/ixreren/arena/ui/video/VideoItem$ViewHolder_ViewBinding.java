/*
 * Binds VideoItem.ViewHolder's eight view fields to views found by id under a row's root, and
 * clears them again in unbind. Every lookup is required: a missing id or a view of the wrong type
 * makes findRequiredViewAsType throw, with the field name in the message. ButterKnife.bind in the
 * ViewHolder constructor leads here.
 */
package com.ixreren.arena.ui.video;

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

public class VideoItem$ViewHolder_ViewBinding implements Unbinder {
    private VideoItem.ViewHolder target;

    @UiThread
    public VideoItem$ViewHolder_ViewBinding(VideoItem.ViewHolder target, View source) {
        this.target = target;

        target.mIvSnapshot = Utils.findRequiredViewAsType(source, R.id.iv_snapshot, "field 'mIvSnapshot'", SimpleDraweeView.class);
        target.mIvPackageFlag = Utils.findRequiredViewAsType(source, R.id.iv_package_flag, "field 'mIvPackageFlag'", ImageView.class);
        target.mTvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'mTvVideoCount'", TextView.class);
        target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
        target.mTvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'mTvWatchCount'", TextView.class);
        target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
        target.mTvVideoDate = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'mTvVideoDate'", TextView.class);
        // The container that VideoItem hides for video packs and shows for single videos.
        target.mVideoTypeAndWatchCount = Utils.findRequiredViewAsType(source, R.id.video_type_and_watch_count, "field 'mVideoTypeAndWatchCount'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of touching a holder that is
        // already unbound.
        this.target = null;

        target.mIvSnapshot = null;
        target.mIvPackageFlag = null;
        target.mTvVideoCount = null;
        target.mTvPraiseNum = null;
        target.mTvWatchCount = null;
        target.mTvVideoName = null;
        target.mTvVideoDate = null;
        target.mVideoTypeAndWatchCount = null;
    }
}
