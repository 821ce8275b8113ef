/*
 * Loads teams page by page into an HTRecyclerView. The page field is the page being requested:
 * requestPage copies it into pageBean.pageIndex, and requestTeams sends pageBean through
 * TeamSender with a callback registered on Bus, which reads pageBean.teams when the request
 * succeeds. Pull-to-refresh resets to page 1, while load-more goes on only when the last page came
 * back full. initViews must run before any request or setDistrictId, because the callbacks and
 * setupListeners use recyclerView and adapter.
 */
package com.ixreren.arena.ui.team.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.base.RecycleViewGoTop;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.BaseFragment;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TeamListFragment extends BaseFragment {
    /**
     * Passed to the adapter in initViews as its backing list.
     */
    private List<Team> teams = new ArrayList<>();
    private TeamListAdapter adapter;
    private HTRecyclerView recyclerView;
    private int page = 1;
    /**
     * Size of the last page that reached updateList; onLoadMore compares it with the page size to
     * decide whether another page may exist, and since it starts at 0, load-more does nothing
     * before the first page arrives.
     */
    private int lastLoadedCount = 0;
    private TeamListPageBean pageBean= new TeamListPageBean();
    public static TeamListFragment newInstance(Bundle args){
        TeamListFragment fragment =new TeamListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private void loadNextPage(){
        // The page is incremented before the request; onFailed undoes it for pages above 1, so a
        // retry asks for the same page again.
        page++;
        requestPage();
    }

    private void requestTeams(){
        SimpleViewCallback callback=new SimpleViewCallback(){
            @Override
            public void onFailed(ResultModel result) {
                super.onFailed(result);
                // A failed first page replaces the list with the error state, while a failed later
                // page only shows a toast and keeps the rows already loaded; for example, if page
                // 3 fails, page drops back to 2 and the next load-more asks for 3 again.
                if (page == 1){
                    recyclerView.showState(HTRecyclerView.TYPE_ERROR);
                } else {
                    recyclerView.showState(HTRecyclerView.TYPE_TOAST);
                    page--;
                }
                recyclerView.stopRefreshing(false);
            }

            @Override
            public void onStart(ResultModel result) {
                super.onStart(result);
                // Only a first-page request switches the recycler back to its content view, which
                // clears an error or empty state left by an earlier attempt.
                if (page == 1 ){
                    if (recyclerView != null){
                        recyclerView.showLoadedContent();
                    }
                }
            }

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // An empty first page clears the adapter; any other result goes to updateList, so
                // an empty later page appends nothing, sets lastLoadedCount to 0 and stops further
                // load-more.
                if (page == 1 && pageBean.teams.isEmpty()){
                    adapter.clear();
                } else {
                    updateList();
                }
                recyclerView.stopRefreshing(true);
            }
        };
        // The sport is fixed to "basketball"; the district filter and page index come from
        // pageBean.
        ResultModel result = TeamSender.getInstance().getTeams(this, pageBean, "basketball");
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(result);
        builder.addCallback(callback);
        Bus.register(this, builder.build());
    }

    private void updateList() {//刷新列表数据
        // Page 1 replaces everything and scrolls to the top, which is what a refresh or a filter
        // change needs; later pages are appended after the existing rows.
        if (pageBean.pageIndex == 1) {
            adapter.replaceAll(pageBean.teams);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.appendAll(pageBean.teams);
        }
        // For example, 20 teams with a page size of 20 lets load-more request the next page, while
        // 13 means the list has ended.
        lastLoadedCount = pageBean.teams.size();
    }

    public void setDistrictId(long districtId){
        pageBean.districtId=districtId;
        // Needs initViews to have run, since recyclerView is dereferenced here without a check.
        recyclerView.refresh();
    }

    @Override
    protected void onLazyLoad(boolean done) {
        super.onLazyLoad(done);
        // The first request uses the current page, which is 1 unless a page was already loaded.
        requestPage();
    }

    /**
     * Wires up the listeners. It is called from initViews.
     */
    public void setupListeners(){
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout view) {
                // A refresh always restarts from the first page, so updateList replaces the rows
                // rather than appending.
                page = 1;
                requestPage();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout view) {
                // a full page means there may be more to load
                if (lastLoadedCount == pageBean.pageSize) {
                    loadNextPage();
                } else {
                    // No request is sent; this only ends the load-more indicator.
                    recyclerView.stopRefreshing(true);
                }
            }
        });
        // Shows and handles the go-top button as the inner RecyclerView scrolls.
        recyclerView.setExternalOnScrollListener(new RecycleViewGoTop(recyclerView.getRecyclerView(),rootView.findViewById(R.id.go_top)));
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Team>() {
            @Override
            public void onItemClick(int position, Team data) {
                //team item 点击,跳转到球队详情页面
                startActivitySafely(TeamDetailActivity.newIntentWithTeam(activity, data));
            }
        });
    }
    public void requestPage(){
        // The index is set right before each request so the callbacks and updateList see the same
        // page that was asked for.
        pageBean.pageIndex = page;
        requestTeams();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // recyclerView and the adapter must exist before setupListeners runs at the end of this
        // method, because it uses both.
        recyclerView = (HTRecyclerView)rootView.findViewById(R.id.htrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setCanLoadMore(true);
        recyclerView.setCanRefresh(true);
        recyclerView.setEmptyMessage(getString(R.string.message_data_empty_type_team),this.getResources().getDrawable(R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal),this.getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault),this.getResources().getDrawable(R.drawable.ico_common_net_error));
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(getActivity()));
        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                // Retrying after an error asks for the current page again, not page 1.
                requestPage();
            }
        });
        adapter = new TeamListAdapter(getActivity(),teams,R.layout.team_list_item);
        recyclerView.setAdapter(adapter);
        setupListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_list;
    }
}
