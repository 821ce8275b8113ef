/*
 * One row of a video list backed by a VideoWrapper. FlexibleAdapter gets a ViewHolder inflated
 * from item_video through createViewHolder, then fills it through bindViewHolder with the
 * snapshot, title, counts and date. A pack (isPack == 1) shows a pack flag, the pack title and the
 * video count, and hides the type and watch-count block. A single video shows a title with its
 * type, a watch count and a praise count. Two items are equal when their wrappers are equal.
 */
package com.ixreren.arena.ui.video;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.framework.util.FormatUtil;
import com.ixreren.framework.util.TimeUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

/**
 * video item
 */
public class VideoItem extends AbstractModelItem {
    public VideoItem(VideoWrapper videoWrapper) {
        super(videoWrapper);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_video;
    }

    public ViewHolder createHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_video, parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast relies on the holder having been created by createViewHolder below.
        bindHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public void bindHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        VideoWrapper videoWrapper = (VideoWrapper) getModel();
        holder.mIvSnapshot.setImageURI(videoWrapper.video.getSnapshot());
        // Both branches set every visibility they touch because holders are recycled; without
        // that, a row reused from a pack would keep its pack flag and count.
        if (videoWrapper.isPack == 1) {
            holder.mIvPackageFlag.setVisibility(View.VISIBLE);
            holder.mTvVideoName.setText(videoWrapper.videoPackTitle);
            holder.mVideoTypeAndWatchCount.setVisibility(View.GONE);
            holder.mTvVideoCount.setVisibility(View.VISIBLE);
            // The default locale formats the number; a videoPackCount of 5 gives "5个".
            holder.mTvVideoCount.setText(String.format(Locale.getDefault(), "%d个", videoWrapper.videoPackCount));
        } else {
            holder.mIvPackageFlag.setVisibility(View.GONE);
            holder.mTvVideoCount.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoWrapper.video.getVideoType())) {
                // A type of "Highlights" and a title of "Final" give "[Highlights]Final".
                holder.mTvVideoName.setText(MessageFormat.format("[{0}]{1}", videoWrapper.video.getVideoType(), videoWrapper.video.getTitle()));
            } else {
                holder.mTvVideoName.setText(MessageFormat.format("{0}", videoWrapper.video.getTitle()));
            }
            holder.mVideoTypeAndWatchCount.setVisibility(View.VISIBLE);
            // Counts below 10 are hidden: 9 hides the view, while 10 shows it with FormatUtil
            // formatting.
            if (videoWrapper.video.viewCount<10) {
                holder.mTvWatchCount.setVisibility(View.GONE);
            } else {
                holder.mTvWatchCount.setVisibility(View.VISIBLE);
                holder.mTvWatchCount.setText(FormatUtil.formatCount(videoWrapper.video.viewCount));
            }
            if (videoWrapper.video.praiseNum==0) {
                // INVISIBLE keeps the praise view's space in the layout, unlike the GONE used for
                // the watch count.
                holder.mTvPraiseNum.setVisibility(View.INVISIBLE);
            }else {
                holder.mTvPraiseNum.setVisibility(View.VISIBLE);
                holder.mTvPraiseNum.setText(String.valueOf(videoWrapper.video.praiseNum));
            }
        }
        String dateString = videoWrapper.video.getDate();
        String startTime = videoWrapper.video.getStartTime();
        // Date and start time are joined with one space before relative formatting. This runs for
        // packs too, so a pack row shows its wrapped video's date.
        holder.mTvVideoDate.setText(TimeUtil.formatRelativeDate(dateString + " " + startTime));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return createHolder(adapter, inflater, parent);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        return o instanceof VideoItem && ((VideoWrapper) getModel()).equals(((VideoItem) o).getModel());
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the VideoItem that created it.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.iv_snapshot)
        SimpleDraweeView mIvSnapshot;
        @BindView(R.id.iv_package_flag)
        ImageView mIvPackageFlag;
        @BindView(R.id.tv_video_count)
        TextView mTvVideoCount;
        @BindView(R.id.tv_praise_num)
        TextView mTvPraiseNum;
        @BindView(R.id.tv_watch_count)
        TextView mTvWatchCount;
        @BindView(R.id.tv_video_name)
        TextView mTvVideoName;
        @BindView(R.id.tv_video_date)
        TextView mTvVideoDate;
        @BindView(R.id.video_type_and_watch_count)
        RelativeLayout mVideoTypeAndWatchCount;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
