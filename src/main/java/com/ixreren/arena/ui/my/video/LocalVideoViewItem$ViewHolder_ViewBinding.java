/*
 * Looks up the seven row views of a LocalVideoViewItem.ViewHolder in the inflated item view,
 * stores them in the holder's fields, and clears those fields again on unbind. The constructor has
 * to finish before any bind helper reads the fields. unbind works once per binding object: the
 * first call nulls target, and any later call throws IllegalStateException.
 */
package com.ixreren.arena.ui.my.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class LocalVideoViewItem$ViewHolder_ViewBinding implements Unbinder {
    private LocalVideoViewItem.ViewHolder target;

    @UiThread
    public LocalVideoViewItem$ViewHolder_ViewBinding(LocalVideoViewItem.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another class, so the layout and these field types must stay
        // matched.
        target.mIvSnapshot = Utils.findRequiredViewAsType(source, R.id.iv_snapshot, "field 'mIvSnapshot'", SimpleDraweeView.class);
        target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
        target.mVProgressBar = Utils.findRequiredViewAsType(source, R.id.v_progress_bar, "field 'mVProgressBar'", ProgressBar.class);
        target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
        target.mBtnDownloadStatus = Utils.findRequiredViewAsType(source, R.id.btn_download_status, "field 'mBtnDownloadStatus'", ImageView.class);
        target.mTvDownloadDate = Utils.findRequiredViewAsType(source, R.id.tv_download_date, "field 'mTvDownloadDate'", TextView.class);
        target.mIvCheckView = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheckView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoViewItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a second unbind fails at the check
        // above instead of clearing the fields again.
        this.target = null;

        target.mIvSnapshot = null;
        target.mTvVideoName = null;
        target.mVProgressBar = null;
        target.mTvFileSize = null;
        target.mBtnDownloadStatus = null;
        target.mTvDownloadDate = null;
        target.mIvCheckView = null;
    }
}
