/*
 * Binds each Video to one row of a ranked list: title, praise count, view count, snapshot image,
 * and a two-digit rank number whose background depends on position. Row clicks go to the adapter's
 * item listener along with the position and the video. setVideos swaps the list that rows are read
 * from, and formatCount shortens view counts of ten thousand or more.
 */
package com.ixreren.arena.ui.video.rank;

import android.content.Context;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseRecyclerViewAdapter<Video> {

    public RankAdapter(Context context, List<Video> data, int itemResId) {
        super(context, data, itemResId);
    }

    /**
     * Counts of 10000 or more are divided by 10000, shown with one decimal and given the 万 and 次
     * suffixes, so 12345 gives "1.2万次". Smaller counts get only 次, so 9999 gives "9999次".
     */
    private String formatCount(long count) {
        if (count >= 10000) {//大于1万时保留1位小数
            return String.format("%.1f", (float) count / 10000) + "万" + "次";
        } else {
            return count + "次";
        }
    }
    public String getVideoType(Video video){
        return video.getVideoType();
    }
    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        final Video video = data.get(position);
        if (video == null) {
            return;
        }
        holder.setTextString(R.id.video_name, video.getVideoTypeAndTitle());
        // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not a
        // count is shown.
        if (video.getPraiseNum() == 0) {
            holder.setVisibility(R.id.video_praise_num, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.video_praise_num, View.VISIBLE);
            holder.setTextString(R.id.video_praise_num, String.valueOf(video.getPraiseNum()));
        }

        // Views under 10 are hidden. From 10 up the text goes through formatCount.
        if (video.getViewCount() < 10) {
            holder.setVisibility(R.id.video_watch_count, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.video_watch_count, View.VISIBLE);
            holder.setTextString(R.id.video_watch_count, formatCount(video.getViewCount()));
        }
        holder.loadImageUrl(R.id.video_shortcut, video.getSnapshot());
        TTFTextView rankTextView = (TTFTextView) holder.getView(R.id.rank);
        // Pads ranks 1 to 9 with a leading zero: position 0 shows "01" and position 9 shows "10".
        if (position + 1 < 10) {
            rankTextView.setText("0" + String.valueOf((position + 1)));
        } else {
            rankTextView.setText(String.valueOf((position + 1)));
        }
        // The listener captures the position and video at bind time and passes both to
        // itemClickListener, which may be null.
        holder.setClickListener(R.id.video_rank_item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, video);
                }
            }
        });
        // Positions 0 to 5 each get their own background. Position 6 and beyond reuse the sixth
        // picture.
        switch (position) {
            case 0:
                rankTextView.setBackgroundResource(R.drawable.pic_video_top01);
                break;
            case 1:
                rankTextView.setBackgroundResource(R.drawable.pic_video_top02);
                break;
            case 2:
                rankTextView.setBackgroundResource(R.drawable.pic_video_top03);
                break;
            case 3:
                rankTextView.setBackgroundResource(R.drawable.pic_video_top04);
                break;
            case 4:
                rankTextView.setBackgroundResource(R.drawable.pic_video_top05);
                break;
            case 5:
                rankTextView.setBackgroundResource(R.drawable.pic_video_top06);
                break;
            default:
                rankTextView.setBackgroundResource(R.drawable.pic_video_top06);
                break;

        }
    }

    /**
     * Only replaces the reference that bindItemViewHolder reads from. Nothing here asks the list
     * to redraw.
     */
    public void setVideos(List<Video> videos) {
        data = videos;
    }

}
