/*
 * A horizontal RecyclerView of related videos made of VodRelativeItemView cells, with one selected
 * video id. setVideos must run first. It creates the adapter, takes the selected id from the given
 * index, sets 5dp left spacing and a horizontal LinearLayoutManager, and forwards item clicks to
 * the listener from setItemClick. About 100 ms later it calls setSelected, which scrolls to the
 * selected item and rebinds every cell. Each bind marks a cell selected by comparing its video id
 * with selectedVideoId.
 */
package com.ixreren.arena.ui.video.vod;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.RealScrollRecycleView;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VodRelativeView extends RealScrollRecycleView {

    /**
     * The same list instance is handed to MyAdapter, so setVideos should be called again after
     * replacing the list rather than changing it elsewhere.
     */
    private ArrayList<IVodVideo> videos;
    private long selectedVideoId;

    private Context context;


    private MyAdapter adapter;

    private BaseRecyclerViewAdapter.onItemClickListener<IVodVideo> itemClickListener;

    public VodRelativeView(Context context) {
        super(context);
        this.context = context;
    }

    public VodRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VodRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns the first index whose id matches, or 0 when nothing matches or the list is empty. An
     * unknown id therefore scrolls to the first item.
     */
    private int indexOfVideo(long videoId) {
        int index = 0;
        if (!CommonUtil.isEmpty(videos)) {
            int size = videos.size();
            for (int i = 0; i < size; i++) {
                if (videos.get(i).getId() == videoId) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public void rebindItems() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setVideos(ArrayList<IVodVideo> videos, int index) {
        this.videos = videos;
        adapter = new MyAdapter(context, videos);
        if (!CommonUtil.isEmpty(videos)) {
            // index must lie inside the list, or ArrayList.get throws. An empty or null list keeps
            // the previously selected id.
            selectedVideoId = videos.get(index).getId();
        }
        setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The gap from an earlier call is replaced, not added to.
        if (getItemDecorationCount() > 0) removeItemDecorationAt(0);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DeviceUtil.dpToPxValue(5f);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every laid-out item, including the first, gets a 5dp left gap. A view the layout
                // manager reports at position -1 gets none.
                int position = parent.getLayoutManager().getPosition(view);
                if (position >= 0) {
                    outRect.left = spacing;
                }
            }
        });
        setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<IVodVideo>() {
            @Override
            public void onItemClick(int position, IVodVideo object) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, object);
                }
            }
        });

        // The Handler is bound to the calling thread's Looper, so setVideos must run on a Looper
        // thread such as the main thread. Before the first layout pass, the visible-position
        // lookups return -1, which would make scrollToSelectedVideo always scroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSelected(selectedVideoId);
            }
        }, 100);

    }

    // scrolls to the selected video when it is not fully inside the visible range
    public void scrollToSelectedVideo() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int currentIndex = indexOfVideo(selectedVideoId);

            // The visible edges count as outside, since those items may be only partly shown. For
            // example, with items 2 to 5 visible, a selection at 2 or 5 scrolls, and one at 3 does
            // not.
            if (currentIndex <= firstVisibleItemPosition || currentIndex >= lastVisibleItemPosition) {
                scrollToPositionSmooth(currentIndex);
            }
        }
    }

    public void setItemClick(BaseRecyclerViewAdapter.onItemClickListener<IVodVideo> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * This overloads View.setSelected(boolean) with a video id. It scrolls first, then rebinds so
     * every cell re-evaluates its highlight.
     */
    public void setSelected(long videoId) {
        selectedVideoId = videoId;
        scrollToSelectedVideo();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    private class MyAdapter extends BaseRecyclerViewAdapter<IVodVideo> {

        public MyAdapter(Context context, List<IVodVideo> list) {
            super(context, list);
        }

        @Override
        protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
            ((VodRelativeItemView) holder.itemView).bindVideo(data.get(position), false);
            // The cell is bound unselected and then switched through its setSelected override,
            // which restyles the title when ids match.
            holder.itemView.setSelected(data.get(position).getId() == VodRelativeView.this.selectedVideoId);
            // The position is captured at bind time. The base adapter's itemClickListener, set in
            // setVideos, relays the click to this view's own listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAdapter.this.itemClickListener != null) {
                        MyAdapter.this.itemClickListener.onItemClick(position, MyAdapter.this.data.get(position));
                    }
                }
            });
        }

        @Override
        protected RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Cells are built in code with the view's stored context, not inflated into the
            // parent.
            VodRelativeItemView itemView = new VodRelativeItemView(VodRelativeView.this.context);
            return new RecyclerViewHolder(VodRelativeView.this.context, itemView);
        }
    }


}
