/*
 * Shows a player's videos as a paged list. The fragment builds a PlayerVideoPresenter from the
 * player and team ids in its arguments, asks it for more pages as the user scrolls, and wraps each
 * returned Video in a VideoItem for the FlexibleAdapter. The presenter calls back through setData
 * and setViewState, and its refreshing flag decides whether the list is cleared or loading goes
 * on.
 */
package com.ixreren.arena.ui.player.video;

import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.common.SimpleListFragment;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.video.VideoItem;
import com.ixreren.arena.ui.video.VideoListFragmentContract;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class PlayerVideoListFragment extends SimpleListFragment implements VideoListFragmentContract.View, FlexibleAdapter.OnItemClickListener {

    private static final String TEAM_ID_KEY = "team_id";
    private static final String PLAYER_ID_KEY = "player_id";

    private String teamId;
    private String playerId;

    public static PlayerVideoListFragment newInstance(String playerId, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString(PLAYER_ID_KEY, playerId);
        bundle.putString(TEAM_ID_KEY, teamId);
        PlayerVideoListFragment fragment = new PlayerVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each Video gets a new VideoWrapper, since VideoItem is built from the wrapper; an empty list
     * gives an empty item list.
     */
    private List<AbstractModelItem> toVideoItems(List<Video> models) {
        List<AbstractModelItem> items = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            VideoWrapper wrapper = new VideoWrapper();
            wrapper.video = models.get(i);
            items.add(new VideoItem(wrapper));
        }
        return items;
    }

    @Override
    public void noMoreLoad(int newItemsSize) {

    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // Loading continues while the last page was full or while the presenter is still
        // refreshing; otherwise onLoadMoreComplete(null) tells FlexibleAdapter no items came,
        // which ends the load-more cycle.
        if (hasMore || ((PlayerVideoPresenter) presenter).isRefreshing()) {
            ((ListFragmentContract.Presenter) presenter).loadMore();
        } else {
            adapter.onLoadMoreComplete(null);
        }
    }

    @Override
    public void setData(boolean replace, List models) {
        // A page counts as full at 20 items: 20 results mean another page may exist, and 19 mean
        // this was the last.
        hasMore = models.size() == 20;
        // Only the first page of a refresh clears the list; all other pages are appended.
        if (replace && ((PlayerVideoPresenter) presenter).isRefreshing()) {
            adapter.clear();
        }
        adapter.onLoadMoreComplete(toVideoItems(models));
    }

    @Override
    public void setViewState(int flag) {
        // 1 shows a toast, 0 and 2 append a state view at the end of the list
        if (flag == 1) {
            // The presenter sends 0 when the first page fails and 1 when a later page fails.
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (flag == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (flag == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_VIDEO));
        }
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible item = adapter.getItem(position);

        if (item instanceof VideoItem) {
            VideoWrapper wrapper = (VideoWrapper) ((VideoItem) item).getModel();
            ToVodActivityUtils.openPlayerVideo(activity, wrapper.video, teamId, playerId);
        }
        // Returning false tells FlexibleAdapter not to activate or select the item.
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        return createVideoPresenter();
    }

    /**
     * Subclass hook; onLoadMore and setData cast the presenter to PlayerVideoPresenter, so a
     * replacement must still be one.
     */
    protected ListFragmentContract.Presenter<Video> createVideoPresenter() {
        return new PlayerVideoPresenter(playerId, teamId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ids are read before super.onCreate so they are already set if the presenter is built
        // during it.
        teamId = getArguments().getString("team_id");
        playerId = getArguments().getString("player_id");
        super.onCreate(savedInstanceState);
    }
}
