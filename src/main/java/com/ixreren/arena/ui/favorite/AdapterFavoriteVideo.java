/*
 * Binds each favorite IVideo into a row: title, praise count, a compacted view count, cover image,
 * and a date that drops the year when TimeUtils judges it to be in the same year. The row content
 * is stretched to the screen width captured in the constructor, and delete mode controls a delete
 * button with its listener. setDeleteMode rebinds every row so the button state changes at once.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.IVideo;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class AdapterFavoriteVideo extends BaseRecyclerViewAdapter<IVideo> {
    private boolean deleteMode;
    private int itemWidth;

    public AdapterFavoriteVideo(Context context, List<IVideo> data, int layoutResId) {
        super(context, data, layoutResId);
        itemWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    //格式化播放次数
    private String formatViewCount(long count) {
        // Counts of ten thousand or more are scaled to 万 with one decimal: 12345 becomes 12345 /
        // 10000 = 1.2345, printed as "1.2万次"; 9999 stays "9999次".
        if (count >= 10000) {
            return String.format("%.1f", (count / 10000f)) + "万次";
        } else {
            return count + "次";
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
        // 每一个item对应的数据
        final IVideo video = data.get(position);

        if (video == null) {
            // 数据异常,跳出
            return;
        }

        // 视频标题
        holder.setTextString(R.id.video_name, video.getVideoTypeAndTitle());

        //点赞次数
        if (video.getPraiseNum() == 0) {
            // Only a praise count of exactly zero hides the label; any other value is shown as
            // plain digits.
            holder.setVisibility(R.id.video_praise_num, View.GONE);
        } else {
            holder.setVisibility(R.id.video_praise_num, View.VISIBLE);
            holder.setTextString(R.id.video_praise_num, String.valueOf(video.getPraiseNum()));
        }

        // 视频播放次数
        if (video.getViewCount() < 10) {
            // Fewer than 10 views hides the count; from 10 upward it goes through formatViewCount,
            // so 10 shows "10次".
            holder.setVisibility(R.id.video_watch_count, View.GONE);
        } else {
            holder.setVisibility(R.id.video_watch_count, View.VISIBLE);
            holder.setTextString(R.id.video_watch_count, formatViewCount(video.getViewCount()));
        }

        // 封面
        holder.loadImageUrl(R.id.video_shortcut, video.getSnapshot());

        // 格式化日期显示
        String date = video.getDate();
        String startTime = video.getStartTime();
        if (TextUtils.isEmpty(date)) {
            // An empty date clears the label so a recycled row does not keep an earlier video's
            // date.
            holder.setTextString(R.id.date, "");
        } else {
            // Date and start time are joined with a space and parsed as yyyy-MM-dd HH:mm:ss; when
            // isSameYear accepts the result only month and day are shown, otherwise the year is
            // added.
            long time = TimeUtils.parseTime(date + " " + startTime, "yyyy-MM-dd HH:mm:ss");
            if (TimeUtils.isSameYear(time)) {
                holder.setTextString(R.id.date, TimeUtils.formatDate(time, "M月d日"));
            } else {
                holder.setTextString(R.id.date, TimeUtils.formatDate(time, "yyyy年M月d日"));
            }
        }

        // 设置监听
        holder.setClickListener(R.id.video_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, video);
            }
        });

        View videoItemContentView = holder.getView(R.id.view_video_item_content);
        ViewGroup.LayoutParams lp = videoItemContentView.getLayoutParams();
        // Overrides the layout's width with the captured screen width, then sets the params back
        // so the view lays out again.
        lp.width = itemWidth;
        videoItemContentView.setLayoutParams(lp);

        // 删除按钮
        if (deleteMode) {
            holder.setVisibility(R.id.delete_favorite_item, View.VISIBLE);
            holder.setClickListener(R.id.delete_favorite_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(video);
                    }
                }
            });
        } else {
            holder.setVisibility(R.id.delete_favorite_item, View.GONE);
        }
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinds every row so each delete button matches the new flag.
        notifyDataSetChanged();
    }

}
