/*
 * Renders one video, or one pack of videos, as a card in a FlexibleAdapter list. The item wraps a
 * VideoWrapper and uses the item_small_video layout, and its ViewHolder gets its views from
 * ButterKnife when it is created. bindViewHolder uses isPack to choose between two displays built
 * from the same views, showing and hiding views so that a reused holder keeps nothing from the
 * other kind. Equality and hash both come from the wrapped model, so the adapter treats items with
 * equal models as the same item.
 */
package com.ixreren.arena.ui.game.video;

import android.text.TextUtils;
import android.view.View;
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

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

public class SmallVideoItem extends AbstractModelItem<VideoWrapper,SmallVideoItem.ViewHolder> {

    public SmallVideoItem(VideoWrapper videoWrapper) {
        super(videoWrapper);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is handed to VideoWrapper.equals, using the other item's model when given an
        // item.
        if (o instanceof SmallVideoItem) {
            return getModel().equals(((SmallVideoItem) o).getModel());
        }
        return getModel().equals(o);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, which also defers to the model.
        return getModel().hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_small_video;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        VideoWrapper videoWrapper = getModel();
        // The snapshot is set for both packs and single videos.
        holder.mIvSnapshot.setImageURI(videoWrapper.video.getSnapshot());
        // Only the exact value 1 counts as a pack; any other value takes the single-video branch.
        if(videoWrapper.isPack == 1){
            holder.mIvPackageFlag.setVisibility(View.VISIBLE);
            holder.mTvVideoName.setText(videoWrapper.videoPackTitle);
            holder.mVideoTypeAndWatchCount.setVisibility(View.GONE);
            holder.mTvVideoCount.setVisibility(View.VISIBLE);
            // The count is formatted in the default locale, so a pack with videoPackCount 5 shows
            // the number 5 followed by the suffix.
            holder.mTvVideoCount.setText(String.format(Locale.getDefault(),"%d个",videoWrapper.videoPackCount));
        }else{
            holder.mIvPackageFlag.setVisibility(View.GONE);
            holder.mTvVideoCount.setVisibility(View.GONE);
            // With type A and title B the name reads [A]B; with an empty or null type only the
            // title is shown.
            if(!TextUtils.isEmpty(videoWrapper.video.getVideoType())) {
                holder.mTvVideoName.setText(MessageFormat.format("[{0}]{1}", videoWrapper.video.getVideoType(), videoWrapper.video.getTitle()));
            }else {
                holder.mTvVideoName.setText(MessageFormat.format("{0}", videoWrapper.video.getTitle()));
            }
            holder.mVideoTypeAndWatchCount.setVisibility(View.VISIBLE);
           // Counts below ten are hidden: 9 hides the view, while 10 shows it, formatted by
           // FormatUtil.formatCount.
           if(videoWrapper.video.viewCount < 10){
              holder.mTvWatchCount.setVisibility(View.GONE);
           }else{
               holder.mTvWatchCount.setVisibility(View.VISIBLE);
               holder.mTvWatchCount.setText(FormatUtil.formatCount(videoWrapper.video.viewCount));
           }
           if(videoWrapper.video.praiseNum == 0 ){
               // INVISIBLE, unlike GONE, keeps the space of the praise count, so the rest of the
               // row does not move.
               holder.mTvPraiseNum.setVisibility(View.INVISIBLE);
           }else{
               holder.mTvPraiseNum.setVisibility(View.VISIBLE);
               holder.mTvPraiseNum.setText(String.valueOf(videoWrapper.video.praiseNum));
           }
        }
    }


    public class ViewHolder extends FlexibleViewHolder{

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
        @BindView(R.id.video_type_and_watch_count)
        RelativeLayout mVideoTypeAndWatchCount;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this,view);
        }
    }
}
