/*
 * Shows a team's videos as a list. newInstance stores the team id in the arguments, and onCreate
 * reads it back so createListPresenter can build a TeamVideoPresenter with it. Data from the
 * presenter arrives in setData, is wrapped as VideoItem rows and goes to the adapter's load-more
 * completion. setViewState turns numeric states into a toast or a trailing status row. A click on
 * a video row opens that video together with the team id.
 */
package com.ixreren.arena.ui.team.video;

import android.os.Bundle;

import com.ixreren.arena.basketball.R;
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

/**
 * 显示战队视频的fragment
 */

public class TeamVideoListFragment extends SimpleListFragment implements VideoListFragmentContract.View, FlexibleAdapter.OnItemClickListener {
    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String TEAM_ID_KEY = "teamId";

    private String teamId;

    public static TeamVideoListFragment newInstance(String teamId) {
        Bundle arguments = new Bundle();
        arguments.putString(TEAM_ID_KEY, teamId);
        TeamVideoListFragment fragment = new TeamVideoListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    protected Presenter createPresenter() {
        // Delegates to createListPresenter, which gives subclasses one place to swap in another
        // list presenter.
        return createListPresenter();
    }

    protected ListFragmentContract.Presenter<VideoWrapper> createListPresenter() {
        return new TeamVideoPresenter(teamId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate because TeamVideoPresenter copies the id in its
        // constructor. The field must already hold the id whenever createPresenter is called.
        teamId = getArguments().getString(TEAM_ID_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setData(boolean isRefresh, List data) {
        // Runs the base handling first, then appends the converted rows through the adapter's
        // load-more completion.
        super.setData(isRefresh, data);
        adapter.onLoadMoreComplete(convertToItems(data));
    }

    /**
     * Wraps each VideoWrapper in a VideoItem and keeps the order; an empty list gives an empty
     * list.
     */
    private List<AbstractModelItem> convertToItems(List<VideoWrapper> data) {
        List<AbstractModelItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VideoWrapper videoWrapper = data.get(i);
            items.add(new VideoItem(videoWrapper));
        }

        return items;
    }

    @Override
    public void setViewState(int state) {
        // 1 提示网络错误，0 和 2 在列表末尾追加对应的状态项
        if (state == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (state == 0) {
            // Adding at getItemCount() places the status row after all existing rows. The
            // presenter sends 0 when the first page fails and 1 when a later page fails; any other
            // value does nothing.
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (state == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_VIDEO));
        }
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible iFlexible = adapter.getItem(position);
        // Status rows are not VideoItem instances, so clicks on them are ignored.
        if (iFlexible instanceof VideoItem) {
            VideoWrapper videoWrapper = ((VideoWrapper) ((VideoItem) iFlexible).getModel());
            ToVodActivityUtils.openWrappedVideoWithTeam(activity, videoWrapper,teamId);
        }

        // Returning false tells FlexibleAdapter not to activate (select) the clicked row.
        return false;
    }
}
