/*
 * Result tab for videos. It fills the base list from pageBean.videos, asks
 * SearchSender.searchVideos for further pages, and hands a clicked video to
 * ToVodActivityUtils.openSearchVideo.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.IVideo;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.favorite.AdapterFavoriteVideo;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class VideoResultFragment extends ResultFragment<IVideo> {
    private static String TAG = "VideoResultFragment";

    public VideoResultFragment() {
        // Set in the constructor, so the pager has the name for the tab title before any view is
        // built.
        typeName = "视频";
    }

    public static VideoResultFragment newInstance() {
        return new VideoResultFragment();
    }

    @Override
    public void setPageBean(SearchPageBean pageBean) {
        super.setPageBean(pageBean);
        items.clear();
        items.addAll(pageBean.videos);
    }


    @Override
    protected void bindItemClick() {
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Video>() {
            @Override
            public void onItemClick(int position, Video video) {
                // A null row is ignored rather than opened.
                if (video != null) {
                    ToVodActivityUtils.openSearchVideo(getActivity(), video);
                }
            }
        });
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new MyAdapter(getActivity(), items, R.layout.favorite_video_item);
    }

    @Override
    protected ResultModel createResultModel() {
        return SearchSender.getInstance().searchVideos(this, pageBean,pageIndex);
    }

    @Override
    protected void fillItems() {
        // Appends the videos that pageBean holds after each page request. For page 1, onSuccess
        // has already cleared items.
        items.addAll(pageBean.videos);
    }

    /**
     * Reuses the favorites video adapter with its delete mode switched off.
     */
    private class MyAdapter extends AdapterFavoriteVideo {

        public MyAdapter(Context context, List<IVideo> items, int layoutId) {
            super(context, items, layoutId);
            setDeleteMode(false);
        }
    }

}
