/*
 * Titled section that shows a horizontal strip of video cards and reports taps as Video objects.
 * initContent replaces the container's children with a RecyclerView whose ArenaFlexibleAdapter is
 * built over the items list. setVideos refills that list with one SmallVideoItem per Video and
 * hands it to the adapter. onItemClick maps the tapped position back to its Video and passes it to
 * the listener, if one is set.
 */
package com.ixreren.arena.ui.game.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public class VideoTitledContentView extends TitledContentView implements FlexibleAdapter.OnItemClickListener {
    private static String TAG = "VideoTitledContentView";

    /**
     * Replaced by a new list in initContent, so afterwards this field and the adapter are given
     * the same list.
     */
    private ArrayList<SmallVideoItem> items = new ArrayList<>();
    private ArenaFlexibleAdapter adapter;
    private OnVideoClickListener listener;

    public VideoTitledContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTitledContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoTitledContentView(Context context, String title) {
        super(context, title);
    }

    @Override
    public void initContent() {
        contentContainer.removeAllViews();
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter = new ArenaFlexibleAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundResource(R.color.white);
        // The container height is fixed to the x256 dimension, in pixels, before the strip is
        // added.
        contentContainer.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.x256);
        contentContainer.addView(recyclerView);
    }

    public void setVideos(ArrayList<Video> videos) {
        // initContent must have run first so adapter is set. videos must not be null, or the
        // loop throws. Old items are discarded.
        items.clear();
        for (Video video:videos) {
            items.add(new SmallVideoItem(new VideoWrapper(video)));
        }
        adapter.updateDataSet(items);
    }


    @Override
    public boolean onItemClick(int position) {
        IFlexible iItem = adapter.getItem(position);
        // Positions that hold any other item type are ignored.
        if (iItem instanceof SmallVideoItem){
            if(listener != null){
                listener.onVideoClick(((SmallVideoItem) iItem).getModel().video);
            }
        }
        // Returning false tells FlexibleAdapter not to activate the tapped item.
        return false;
    }

    /**
     * Passing null stops taps from being reported.
     */
    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener{
        void onVideoClick(Video video);
    }
}
