/*
 * Runs a keyword search for stadiums, showing stored recent searches until results arrive and
 * returning the tapped stadium to the caller as the activity result. The search button, the Enter
 * key and a tapped history entry all reset paging to the first page and call search(), while
 * load-more moves on to the next page. search() records the keyword in the history, then sends one
 * request through Bus with the shared resultCallback attached. The callback and search() share one
 * SearchPageBean: its pageIndex tells the callback whether to replace or append the list, and its
 * stadiums list holds the rows of the page just fetched.
 */
package com.ixreren.arena.ui.ladder.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalStadium;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.HTDeleteEditText;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LadderFilterStadiumSearchActivity extends ArenaBaseActivity implements
        HistoryView.HistoryItemClickListener {

    public static Intent newIntent(Context context) {
        return new Intent(context, LadderFilterStadiumSearchActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ladde_filter_stadium_seatch_layout;
    }

    private HTDeleteEditText searchInput;
    private HistoryView historyView;

    private HTRecyclerView recyclerView;

    private MyAdapter adapter;

    /**
     * Shared by search() and resultCallback; pageIndex selects the page to request and decides
     * replace versus append, and stadiums is read by the callback as the current page's rows.
     */
    private SearchPageBean pageBean = new SearchPageBean();

    /**
     * A tapped history entry fills the input with its name and starts a fresh first-page search,
     * the same as pressing the search button.
     */
    @Override
    public void onStadiumSelected(LocalStadium stadium) {
        searchInput.setText(stadium.getStadiumName());
        pageBean.pageIndex = 1;
        search();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchInput = (HTDeleteEditText) findViewById(R.id.search_input);
        historyView = (HistoryView) findViewById(R.id.history_root);

        recyclerView = (HTRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off; only load-more is enabled, and resultCallback switches it off
        // again once a page comes back short.
        recyclerView.setCanRefresh(false);
        recyclerView.setCanLoadMore(true);
        recyclerView.setEmptyMessage("没有找到相关场馆", getResources().getDrawable(R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal), getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault), getResources().getDrawable(R.drawable.ico_common_net_error));
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(this));
        adapter = new MyAdapter(this, new ArrayList<Stadium>(), R.layout.stadium_search_item_layout);
        recyclerView.setAdapter(adapter);

        bindListeners();
        showHistory();
    }

    private class MyAdapter extends BaseRecyclerViewAdapter<Stadium> {

        public MyAdapter(Context context, List<Stadium> dataList, int itemResId) {
            super(context, dataList, itemResId);
        }

        @Override
        protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
            // The click listener captures this bind's position and item, and forwards them to the
            // listener set in bindListeners().
            final Stadium item = data.get(position);
            holder.setTextString(com.ixreren.framework.R.id.text, item.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                    }
                }
            });
        }
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes resultCallback clear the list and replace it instead
                // of appending.
                pageBean.pageIndex = 1;
                search();
            }
        });
        searchInput.setWatcherExternal(new HTDeleteEditText.TextWatcherExternal() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input brings the keyboard back and switches from results to the
                // history panel.
                if  (TextUtils.isEmpty(searchInput.getText().toString())) {
                    CommonUtil.showKeyboard(LadderFilterStadiumSearchActivity.this, searchInput);
                    showHistory();
                }
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one key press sends one request;
                // returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    pageBean.pageIndex = 1;
                    search();
                    return true;
                }
                return false;
            }
        });

        historyView.setHistoryItemClickListener(this);

        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                // The page number is advanced before the request; if that request fails, onFailed
                // steps it back.
                pageBean.pageIndex++;
                search();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Stadium>() {
            @Override
            public void onItemClick(int position, Stadium item) {
                // The launching intent is reused as the result and carries the chosen Stadium
                // under "extra_stadium".
                Intent data = getIntent();
                data.putExtra("extra_stadium", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * One callback serves every request from search(), so it relies on pageBean still holding the
     * page number of the request that just finished.
     */
    private SimpleViewCallback resultCallback = new SimpleViewCallback() {
        @Override
        public void onSuccess(ResultModel result) {
            super.onSuccess(result);
            showResults();
            recyclerView.stopRefreshing(true);
            // Page 1 clears the adapter and replaces its rows; any later page appends, so with 20
            // rows shown and 20 more fetched the list holds 40.
            if (pageBean.pageIndex == 1) {
                adapter.clear();
                adapter.replaceAll(pageBean.stadiums);
            } else {
                adapter.appendAll(pageBean.stadiums);
            }
            // A full page means more results may follow
            recyclerView.setCanLoadMore(pageBean.stadiums.size() >= 20);
        }

        @Override
        public void onStart(ResultModel result) {
            super.onStart(result);
            // The full loading state is shown only for a first page; a later page leaves the
            // current rows in place while it loads.
            if (pageBean.pageIndex == 1) {
                recyclerView.startLoading(true);
            }
            showResults();
        }

        @Override
        public void onFailed(ResultModel result) {
            super.onFailed(result);
            showResults();
            recyclerView.stopRefreshing(false);
            // A failed later page keeps the rows already shown. A failed first page shows the
            // error state for code 900 and the empty state for any other code.
            if (pageBean.pageIndex == 1) {
                if (result.code == 900) {
                    recyclerView.showState(HTRecyclerView.TYPE_ERROR);
                } else {
                    recyclerView.showState(HTRecyclerView.TYPE_EMPTY);
                }
            } else {
                // Stepping back undoes the increment made in onLoadMore, so the next load-more
                // asks for the same page again.
                pageBean.pageIndex--;
            }
        }
    };

    private void search() {
        // An empty keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            CommonUtil.showToast("请输入关键字");
        } else {
            CommonUtil.hideKeyboard(this, searchInput);
            // Every search with a non-empty keyword is stored in the history panel before the
            // request is sent.
            historyView.addHistory(new LocalStadium(searchInput.getText().toString()));
            pageBean.keyword = searchInput.getText().toString();
            // The request gets both the page bean and its current pageIndex, and the response is
            // read back from pageBean.stadiums in resultCallback.
            ResultModel resultModel = SearchSender.getInstance().searchStadiums(this, pageBean, pageBean.pageIndex);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
            builder.addCallback(resultCallback);
            Bus.sendRequest(builder.build());
        }
    }

    private void showHistory() {
        historyView.reloadHistory();
        recyclerView.setVisibility(View.GONE);
    }

    private void showResults() {
        historyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
