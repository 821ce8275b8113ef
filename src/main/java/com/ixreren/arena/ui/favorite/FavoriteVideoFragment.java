/*
 * Shows favorite video clips using the shared load callback. Unlike the league, stadium and team
 * fragments, it starts its first load itself at the end of initViews. Items are held as IVideo but
 * opened as Video, so each listed item must be a Video at runtime.
 */
package com.ixreren.arena.ui.favorite;

import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.IVideo;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;

public class FavoriteVideoFragment extends BaseFavoriteFragment<IVideo> {


    /**
     * Attaches an empty argument bundle; this class reads no arguments from it.
     */
    public static FavoriteVideoFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteVideoFragment fragment = new FavoriteVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void openItem(IVideo video) {
        ToVodActivityUtils.openVideo(activity, (Video) video);
    }

    @Override
    protected void removeItem(IVideo video) {
        // The video id is converted to the string form the bean carries.
        pageBean.setTargetId(String.valueOf(video.getVideoId()));
    }

    @Override
    protected String getEmptyMessage() {
        return "您还没有收藏任何视频";
    }

    @Override
    public void setDeleteMode(boolean deleteMode) {
        if (adapter != null) {
            // Records the mode on the fragment as well as on the adapter, but only once the
            // adapter exists. A call made before initViews changes neither.
            this.deleteMode = deleteMode;
            ((AdapterFavoriteVideo) adapter).setDeleteMode(deleteMode);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        pageBean = new FavoritePageBean(FavoritePageBean.TYPE_VIDEO);
        adapter = new AdapterFavoriteVideo(context, items, R.layout.favorite_video_item);
        recyclerView.setAdapter(adapter);
        setListeners();
        // Loads the first page as soon as the list and its listeners are ready.
        loadPage();
    }

    @Override
    protected void loadPage() {
        FavoriteSender.getInstance().getFavouriteClips(this, pageBean, loadCallback);
    }
}
