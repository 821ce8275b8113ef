/*
 * Lists a team's join applications and forwards approve taps to the presenter. newInstance stores
 * the team id in the arguments, and onCreate reads it back and registers for the ApplyEvent posts
 * from ApplyItem. onEvent passes a tap to ApplyListPresenter.reviewApply unless a review is
 * already pending. showContent, which the presenter calls when a request ends, clears that guard.
 */
package com.ixreren.arena.ui.team.manage.apply;

import android.os.Bundle;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Apply;
import com.ixreren.arena.ui.common.ListFragment;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyListFragment extends ListFragment implements ApplyListContract.View {

    private String teamId;
    private static final String TEAM_ID_ARG = "team_id";
    private ApplyListPresenter applyListPresenter;
    /**
     * Guards against double taps: if approve is tapped twice quickly, one review is sent and the
     * second tap is dropped while this is true.
     */
    private boolean isRequesting;

    public static ApplyListFragment newInstance(String teamId) {
        Bundle args = new Bundle();
        args.putString(TEAM_ID_ARG, teamId);
        ApplyListFragment fragment = new ApplyListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected List convertToItems(List data) {
        List<ApplyItem> items = new ArrayList<>();
        ApplyItem item;
        for (int i = 0; i < data.size(); i++) {
            item = new ApplyItem((Apply) data.get(i));
            items.add(item);
        }
        return items;
    }

    /**
     * The presenter is also kept as applyListPresenter because reviewApply is not part of the
     * list contract.
     */
    protected ListFragmentContract.Presenter<Apply> createListPresenter() {
        applyListPresenter = new ApplyListPresenter(teamId);
        return applyListPresenter;
    }

    @Override
    public void setViewState(int viewState) {
        // 1 comes from the presenter when a page after the first fails: a network toast is shown
        // and the rows are kept. 0 (first page failed) appends an error row after the last item. 2
        // appends an empty-application row.
        if (viewState == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (viewState == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (viewState == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_APPLY));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.setCanLoadMore(true);
        mRecyclerView.setCanRefresh(true);
    }

    @Override
    protected Presenter createPresenter() {
        return createListPresenter();
    }

    @Override
    public void showContent() {
        super.showContent();
        isRequesting = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read first because createListPresenter passes teamId to the presenter constructor, which
        // keeps its own copy.
        teamId = getArguments().getString(TEAM_ID_ARG);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(Event.ApplyEvent event) {
        if (!isRequesting) {
            isRequesting = true;
            applyListPresenter.reviewApply(teamId, event.apply, event.applyState);
        }
    }
}
