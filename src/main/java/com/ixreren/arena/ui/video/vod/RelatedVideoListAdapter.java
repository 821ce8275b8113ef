/*
 * Binds each IVodVideo's title into the video_clip view of a list row and highlights the row whose
 * id equals selectedVideoId. A click on a row forwards the video to the optional item listener.
 * When NetworkUtil.getNetworkType() returns anything but 0, the click also records the video as
 * selected. A click does not rebind rows, so the highlight moves only on the next bind or on a
 * call to setSelectedVideoId.
 */
package com.ixreren.arena.ui.video.vod;

import android.content.Context;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.listview.BaseAdapter;
import com.ixreren.arena.widget.listview.ViewHolder;
import com.ixreren.framework.util.NetworkUtil;

import java.util.List;

public class RelatedVideoListAdapter extends BaseAdapter<IVodVideo> {

    public interface OnRelatedVideoItemClickListener {
        void onItemClick(IVodVideo video);
    }

    private OnRelatedVideoItemClickListener itemClickListener;

    /**
     * Starts at 0, so no row is highlighted until a selection is set, unless a video's id is 0.
     */
    private long selectedVideoId = 0;

    public RelatedVideoListAdapter(Context context, List<IVodVideo> data, int resId) {
        super(context, data, resId);
    }

    // mark the clip view as selected when it shows the selected video
    private void updateSelection(IVodVideo video, ViewHolder holder) {
        holder.getView(R.id.video_clip).setSelected(video.getId() == selectedVideoId);
    }

    public void setSelectedVideoId(long videoId) {
        this.selectedVideoId = videoId;
        // Rebinds every row, because the highlight is applied only in instantiationView through
        // updateSelection.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRelatedVideoItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void instantiationView(ViewHolder viewHolder, final IVodVideo video) {
        viewHolder.setText(R.id.video_clip, video.getTitle());
        viewHolder.setOnClickListener(R.id.video_clip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener below is called whatever the network type is; only the stored
                // selection depends on it. Because notifyDataSetChanged is not called here, the
                // old row stays highlighted until rows are rebound.
                if (NetworkUtil.getNetworkType() != 0) {
                    selectedVideoId = video.getId();
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(video);
                }
            }
        });
        updateSelection(video, viewHolder);
    }
}
