/*
 * A video list of the user's own clips: MyVideoPresenter loads the pages, and tapping a video row
 * opens it with ToVodActivityUtils.openMyVideo.
 */
package com.ixreren.arena.ui.my.video;

import android.os.Bundle;

import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.video.VideoItem;
import com.ixreren.arena.ui.video.VideoListFragment;
import com.ixreren.arena.ui.video.VideoListFragmentContract;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.mvp.Presenter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * 我的视频片段
 */
public class MyVideoListFragment extends VideoListFragment implements VideoListFragmentContract.View,
        FlexibleAdapter.OnItemClickListener {

    public static MyVideoListFragment newInstance() {
        // Arguments are set even though the bundle is empty.
        Bundle bundle = new Bundle();
        MyVideoListFragment fragment = new MyVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onItemClick(int position) {
        // Rows that are not VideoItem are ignored; returning false leaves the row's activated
        // state unchanged.
        IFlexible item = adapter.getItem(position);
        if (item instanceof VideoItem) {
            ToVodActivityUtils.openMyVideo(activity, (VideoWrapper) ((VideoItem) item).getModel());
        }
        return false;
    }

    /**
     * Supplies the presenter that fetches this user's clips page by page.
     */
    protected ListFragmentContract.Presenter<VideoWrapper> createPresenter() {
        return new MyVideoPresenter();
    }

}
