/*
 * Shows a paged list of card records for one card template and lets the user delete a record or
 * open its detail screen. It builds the recycler view and adapter from its arguments, then creates
 * a presenter that loads pages and calls back through the View contract. Loading more rows and
 * retrying after an error are forwarded to the presenter. A record posted on the event bus
 * replaces the row the user last opened.
 */
package com.ixreren.arena.ui.card.record;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.challenge_activity.record.RecordDetailActivity;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardRecordListFragment extends ArenaBaseFragment implements CardRecordListFragmentContract.View {
    private static String TAG = "CardRecordListFragment";
    private static final String TEMPLATE_KEY = "template";
    private static final String DETAIL_KEY = "card_detail";
    private static final String CARD_ID_KEY = "cardId";
    private static final String QUERY_JOINED_KEY = "isQueryMyTemplateJoinList";
    private CardTemplate template;
    private CardDetail detail;
    private int clickedPosition;
    private boolean queryJoined;

    private HTRecyclerView recyclerView;
    private CardRecordRecyclerViewAdapter adapter;
    private CardRecordListFragmentPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CardRecordActivity, since setEntranceVisible is forwarded to it; any
        // other host throws on this cast.
        activity = (CardRecordActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so record updates are received for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * queryJoined is true when only the current user's joined entries should be listed.
     */
    public static CardRecordListFragment newInstance(CardTemplate template, CardDetail detail, long cardId, boolean queryJoined) {
        CardRecordListFragment fragment = new CardRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TEMPLATE_KEY, template);
        bundle.putParcelable(DETAIL_KEY, detail);
        bundle.putLong(CARD_ID_KEY, cardId);
        bundle.putBoolean(QUERY_JOINED_KEY, queryJoined);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initListeners() {
        // Pull-to-refresh is turned off in initViews, so only the load-more callback does any
        // work.
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                presenter.loadMore();
            }
        });
        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                // After an error state the retry asks again from page one.
                presenter.refresh();
            }
        });
        adapter.setDeleteListener(new CardRecordRecyclerViewAdapter.OnCardRecordDeleteListener() {
            @Override
            public void onDelete(int position, CardRecord record) {
                presenter.deleteRecord(position, record);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<CardRecord>() {
            @Override
            public void onItemClick(int position, CardRecord item) {
                if (item != null) {
                    // The position is remembered so onEvent can put the edited record back into
                    // the same row when the detail screen posts it.
                    clickedPosition = position;
                    startActivity(RecordDetailActivity.createMyRecordIntent(context, item, template, queryJoined));
                }
            }
        });
    }

    private void initPresenter() {
        // The presenter and the adapter's template are set only when a template argument is
        // present.
        template = null;
        long cardId = 0;
        if (getArguments() != null) {
            template = getArguments().getParcelable(TEMPLATE_KEY);
            cardId = getArguments().getLong(CARD_ID_KEY);
        }
        if (template != null) {
            presenter = new CardRecordListFragmentPresenter(template.templateId, cardId, queryJoined);
            presenter.attachView(this);
            // detail and queryJoined are read in initViews before this method runs, so the adapter
            // and presenter get their values.
            adapter.setTemplate(template, detail);
        }
    }

    @Override
    public void removeItemAt(int position) {
        adapter.clearRecord(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_card_record_list;
    }

    @Override
    protected void onLazyLoad(boolean isVisibleToUser) {
        super.onLazyLoad(isVisibleToUser);
        // The first page is requested when the lazy load fires rather than in initViews.
        presenter.refresh();
    }

    @Override
    public void setData(boolean refresh, List<CardRecord> datas) {
        // refresh is true for the first page. Existing rows are then replaced rather than appended
        // to.
        if (refresh) {
            adapter.clear();
        }
        // Twenty rows are taken as a full page: a page of 20 keeps load more on, and a page of 13
        // turns it off.
        recyclerView.setCanLoadMore(datas.size() >= 20);
        adapter.appendAll(datas);
    }

    @Override
    public void setViewState(int state) {
        recyclerView.showState(state);
    }


    @Override
    public void setEntranceVisible(boolean show) {
        activity.setEntranceVisible(show);
    }

    @Override
    public void showLoading() {
        recyclerView.showLoadedContent();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These arguments must be read before the adapter is built and initPresenter runs, since
        // both use them.
        queryJoined = getArguments().getBoolean(QUERY_JOINED_KEY);
        detail = getArguments().getParcelable(DETAIL_KEY);
        recyclerView = (HTRecyclerView) rootView.findViewById(R.id.card_record_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createSpacerDivider(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        // Refreshing is disabled so only the load-more gesture and error retry can start requests.
        recyclerView.setCanRefresh(false);
        adapter = new CardRecordRecyclerViewAdapter(getContext(), new ArrayList<CardRecord>(),queryJoined);
        recyclerView.setAdapter(adapter);
        // The sticky header decoration takes its headers from the adapter, so the adapter must
        // exist before it is added.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        initListeners();
        initPresenter();

    }

    @Override
    public void showContent() {
        recyclerView.finishLoading();
    }

    private CardRecordActivity activity;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(CardRecord record) {
        // The row at the last clicked position is replaced, so an event with no item opened before
        // goes to row 0.
        adapter.set(clickedPosition, record);
    }
}
