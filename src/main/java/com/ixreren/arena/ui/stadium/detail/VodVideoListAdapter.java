/*
 * Binds IVideo entries to list rows: title, praise count, view count, thumbnail, date and a click
 * handler. The praise count is hidden when it is zero. The view count is hidden below 10 and
 * shortened with a ten-thousand unit from 10000 up. The date shows month and day in the current
 * year and adds the year otherwise. setVideos swaps in a new list and redraws every row.
 */
package com.ixreren.arena.ui.stadium.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.IVideo;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VodVideoListAdapter extends BaseRecyclerViewAdapter<IVideo> {

    public VodVideoListAdapter(Context context, List<IVideo> data,
                               int resourceId) {
        super(context, data, resourceId);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewHolder holder,
                                   final int position) {
        final IVideo video = data.get(position);

        // Null entries are skipped, so that row keeps whatever a recycled holder last showed.
        if (video == null) {
            return;
        }

        holder.setTextString(R.id.video_name, video.getVideoTypeAndTitle());

        if (video.getPraiseNum() == 0) {
            holder.setVisibility(R.id.video_praise_num, View.GONE);
        } else {
            holder.setVisibility(R.id.video_praise_num, View.VISIBLE);
            holder.setTextString(R.id.video_praise_num, String.valueOf(video.getPraiseNum()));
        }

        // Counts from 0 to 9 are hidden; 10 and above are formatted by formatViewCount.
        if (video.getViewCount() < 10) {
            holder.setVisibility(R.id.video_watch_count, View.GONE);
        } else {
            holder.setVisibility(R.id.video_watch_count, View.VISIBLE);
            holder.setTextString(R.id.video_watch_count, formatViewCount(video.getViewCount()));
        }
        holder.loadImageUrl(R.id.video_shortcut, video.getSnapshot());

        String date = video.getDate();
        String time = video.getStartTime();
        if(TextUtils.isEmpty(date)){
            holder.setTextString(R.id.date, "");
        }else {
            // Date and start time are joined and parsed as "yyyy-MM-dd HH:mm:ss". A stamp in the
            // current year shows month and day; any other year also shows the year.
            long timeStamp = TimeUtils.parseTime(date + " " + time, "yyyy-MM-dd HH:mm:ss");
            if(TimeUtils.isSameYear(timeStamp)){
                holder.setTextString(R.id.date, TimeUtils.formatDate(timeStamp, "M月d日"));
            }else {
                holder.setTextString(R.id.date, TimeUtils.formatDate(timeStamp, "yyyy年M月d日"));
            }
        }

        holder.setClickListener(R.id.video_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured at bind time together with the bound video.
                    itemClickListener.onItemClick(position, video);
                }
            }
        });
    }

    /**
     * Counts of 10000 or more are divided by 10000 and shown with one decimal plus the
     * ten-thousand unit: 12345 gives 1.2345, shown as "1.2万次". Smaller counts show the raw number
     * plus the "times" suffix, such as 9999 giving "9999次". String.format uses the default locale,
     * so the decimal mark can differ by device.
     */
    private String formatViewCount(long viewCount){
        String result;
        if(viewCount >= 10000){
            result = String.format("%.1f", viewCount / 10000f) + "万次";
        }else {
            result = viewCount + "次";
        }
        return result;
    }

    public void setVideos(ArrayList<IVideo> videos) {
        // Replaces the list reference and redraws every row.
        this.data = videos;
        notifyDataSetChanged();
    }

}
