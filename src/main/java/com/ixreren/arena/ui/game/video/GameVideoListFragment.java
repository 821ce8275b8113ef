/*
 * Shows a game's video clips as a paged list and opens a clicked clip in the video player.
 * newInstance stores the game id and live flag as arguments, onCreate copies them into fields, and
 * createListPresenter passes them to a GameVideoPresenter. The presenter calls setData with each
 * page of videos and setViewState with a status code. setGame keeps the live flag the same here
 * and in the presenter, since the flag decides both paging here and which request the presenter
 * sends.
 */
package com.ixreren.arena.ui.game.video;

import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.common.SimpleListFragment;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.video.VideoItem;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class GameVideoListFragment extends SimpleListFragment {
    /**
     * Both fields are filled from the arguments in onCreate. gaming can change later through
     * setGame.
     */
    private String gameId;
    private boolean gaming;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String gameIdKey = "game_id";
    private static final String isGamingKey = "is_gaming";

    public static GameVideoListFragment newInstance(String gameId, boolean isGaming) {
        GameVideoListFragment fragment = new GameVideoListFragment();
        Bundle args = new Bundle();
        args.putString(gameIdKey, gameId);
        args.putBoolean(isGamingKey, isGaming);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps each Video in a new VideoWrapper and a VideoItem, keeping list order. An empty list
     * gives an empty result.
     */
    private List<AbstractModelItem> toVideoItems(List<Video> videoList) {
        List<AbstractModelItem> items = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            Video video = videoList.get(i);
            VideoWrapper wrapper = new VideoWrapper();
            wrapper.video = video;
            items.add(new VideoItem(wrapper));
        }
        return items;
    }

    /**
     * Changes the field and, once a presenter exists, the presenter's flag too, so the next
     * loadMore picks the matching request.
     */
    public void setGame(Game game) {
        gaming = game.isGaming();
        if(presenter != null){
            ((GameVideoPresenter) presenter).setGaming(game.isGaming());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(boolean isRefresh, List data) {
        // Only finished games are paged. A page of exactly 20 items means more may follow, so 19
        // or 0 ends paging. For a live game, hasMore is left as it is. A refresh clears the rows
        // in both cases.
        if (!gaming) {
            hasMore = data.size() == 20;
        }
        if (isRefresh) {
            adapter.clear();
        }
        List<AbstractModelItem> list = toVideoItems((List<Video>) data);
        // Adds the converted rows to the adapter and ends the adapter's load-more state. After a
        // refresh the rows go into an adapter that has just been cleared.
        adapter.onLoadMoreComplete(list);
    }

    @Override
    public void setViewState(int viewState) {
        // Codes come from GameVideoPresenter: 0 when the first page fails (an error row), 1 when a
        // later page fails (only a toast, so loaded rows stay), 2 for an empty-video row. Other
        // codes do nothing. The state rows are appended after any rows already shown.
        if (viewState == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (viewState == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (viewState == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_VIDEO));
        }
    }

    @Override
    public boolean onItemClick(int position) {
        // Only video rows open the player, with this game's id and the current sport type. State
        // rows and any other rows return false.
        IFlexible flexible = adapter.getItem(position);
        if (flexible instanceof VideoItem) {
            ToVodActivityUtils.openVideoWithTypeIds(
                activity
                , (((VideoWrapper) ((VideoItem) flexible).getModel()).video)
                , gameId
                , SportTypeHelper.getSportType()
            );
            return true;
        }
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        return createListPresenter();
    }

    protected ListFragmentContract.Presenter<Video> createListPresenter() {
        // Uses the fields set in onCreate, so a presenter built here gets the game id and live
        // flag from the arguments.
        return new GameVideoPresenter(gameId, gaming);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the fields are already set if the base class builds its
        // presenter during that call.
        gameId = getArguments().getString(gameIdKey);
        gaming = getArguments().getBoolean(isGamingKey);
        super.onCreate(savedInstanceState);
    }
}
