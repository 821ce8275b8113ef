/*
 * Shows one league's videos as a paged list fed by LeagueVideoPresenter. The league id travels in
 * the fragment arguments, is read back into a field, handed to the presenter, and passed again
 * when a video opens. Each page of Video models is wrapped into list items and appended; a failure
 * either shows a toast or adds a state row at the end.
 */
package com.ixreren.arena.ui.league.detail.video;

import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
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

/**
 * The league detail's video tab: the league's videos, opened in the player with the league as
 * the source of the related list.
 */
public class LeagueVideoFragment extends SimpleListFragment {
    private static final String ARG_LEAGUE_ID = "leagueId";

    private int leagueId;

    public static LeagueVideoFragment newInstance(int leagueId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LEAGUE_ID, leagueId);
        LeagueVideoFragment fragment = new LeagueVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments() {
        // createPresenter reads leagueId, so this has to run before it; a missing argument reads
        // as 0.
        leagueId = getArguments().getInt(ARG_LEAGUE_ID);
    }

    @Override
    protected Presenter createPresenter() {
        return new LeagueVideoPresenter(leagueId);
    }

    @Override
    public void setData(boolean isRefresh, List data) {
        // VideoItem takes a VideoWrapper, so each Video is wrapped first; a null list still
        // completes the load, with no items.
        super.setData(isRefresh, data);
        List<AbstractModelItem> items = new ArrayList<>();
        if (data != null) {
            for (Video video : (List<Video>) data) {
                VideoWrapper wrapper = new VideoWrapper();
                wrapper.video = video;
                items.add(new VideoItem(wrapper));
            }
        }
        adapter.onLoadMoreComplete(items);
    }

    @Override
    public void setViewState(int viewState) {
        // The presenter sends 0 for a failed first page and 1 for a failed later page: 1 only
        // shows a toast, while 0 or 2 appends a state row after the current items.
        if (viewState == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (viewState == 0 || viewState == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem((byte) viewState));
        }
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible item = adapter.getItem(position);
        if (item instanceof VideoItem) {
            // The model is cast back to VideoWrapper, the type setData built the item with.
            ToVodActivityUtils.openVideoByTypeId(activity, ((VideoWrapper) ((VideoItem) item).getModel()).video, leagueId);
        }
        return false;
    }
}
