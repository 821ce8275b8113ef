/*
 * Base fragment for one search result tab. It shows a list of T that starts with the first page
 * already held in the shared SearchPageBean and loads later pages on demand. A refresh or retry
 * resets pageIndex to 1, and a load-more raises it. In each case requestPage asks the subclass for
 * a ResultModel and registers it on the Bus with viewCallback. On success the subclass's fillItems
 * appends its per-type list from pageBean to items, and hasMore decides whether load-more stays
 * enabled.
 */
package com.ixreren.arena.ui.search;

import android.support.v7.widget.LinearLayoutManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;

public abstract class ResultFragment<T> extends ArenaBaseFragment{

    private static String TAG = "ResultFragment";
    HTRecyclerView recyclerView;
    BaseRecyclerViewAdapter adapter;
    /**
     * Rows given to the adapter. A subclass's setPageBean seeds it with the first page, onSuccess
     * clears it when pageIndex is 1, and fillItems appends each loaded page.
     */
    ArrayList<T> items = new ArrayList<>();
    SearchPageBean pageBean = new SearchPageBean();
    protected String typeName;
    /**
     * 1-based page number that the subclasses' createResultModel sends. It is raised before a
     * load-more request and lowered again if that request fails.
     */
    protected int pageIndex = 1;
    /**
     * True only when the last batch was exactly one full page. Once it is false, load-more is
     * switched off on the recycler view.
     */
    private boolean hasMore;

    /**
     * Builds a fresh request for the current pageIndex on every call and routes its lifecycle to
     * viewCallback.
     */
    private void requestPage() {
        ResultModel resultModel = this.createResultModel();
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(viewCallback);
        Bus.register(this, builder.build());
    }

    public void setPageBean(SearchPageBean pageBean) {
        this.pageBean = pageBean;
    }


    private ViewCallback viewCallback = new ViewCallback() {
        @Override
        public void onStart(ResultModel response) {
            recyclerView.showLoadedContent();
        }

        @Override
        public void onSuccess(ResultModel response) {
            if (pageIndex == 1) {
                items.clear();
            }
            int sizeBefore = items.size();
            fillItems();
            // A full page means more may follow. With pageSize 20, going from 20 to 40 items keeps
            // hasMore true, while going from 20 to 27 makes it false.
            hasMore = items.size() - sizeBefore == pageBean.pageSize;
            if (!hasMore) {
                recyclerView.setCanLoadMore(false);
            }
            adapter.notifyDataSetChanged();
            recyclerView.stopRefreshing(true);
        }

        @Override
        public void onFailed(ResultModel response) {
            recyclerView.stopRefreshing(false);
            CommonUtil.showToast("加载失败");
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again.
            pageIndex--;
        }

        @Override
        public void onCancel(ResultModel response) {

        }
    };

    protected abstract void bindItemClick();

    @Override
    protected void initViews() {
        super.initViews();

        recyclerView = (HTRecyclerView) rootView.findViewById(R.id.htrecyclerview);

        recyclerView.setCanLoadMore(true);
        recyclerView.setCanRefresh(false);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(getActivity()));
        recyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal, typeName), getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault), getResources().getDrawable(R.drawable.ico_common_net_error));

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        adapter = createAdapter();
        // Decided from the seeded first page. With pageSize 10, ten seeded items keep load-more on
        // and three turn it off.
        hasMore = items.size() == pageBean.pageSize;
        if (!hasMore) {
            recyclerView.setCanLoadMore(false);
        }
        recyclerView.setAdapter(adapter);

        initListeners();

    }

    protected abstract BaseRecyclerViewAdapter createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    protected abstract ResultModel createResultModel();

    protected abstract void fillItems();

    public void initListeners() {
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                recyclerView.showLoadedContent();
                pageIndex = 1;
                requestPage();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (hasMore) {
                    pageIndex++;
                    requestPage();
                } else {
                    CommonUtil.showToast(String.format("没有更多%s", typeName));
                    recyclerView.stopRefreshing(true);
                }
            }
        });

        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                pageIndex = 1;
                requestPage();
            }
        });

        // Runs last because the subclasses attach their click listener to adapter, which initViews
        // has just set from createAdapter.
        bindItemClick();
    }

    public String getTypeName() {
        return typeName;
    }
}
