/*
 * Shows the discover tab: a refreshable list of card templates whose first row is a
 * DiscoverHeader, plus a sticky search bar that appears once the header scrolls away.
 * HotCardTemplateAndBannerPresenter loads data and calls back through the
 * HotCardTemplateAndBannerView methods, which fill the adapter, the banners and the daily
 * counters. Pull-to-refresh reloads both the presenter and the header's card grid, and load-more
 * asks the presenter for the next page.
 */
package com.ixreren.arena.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Banner;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.card.search_template.CardTemplateSearchActivity;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends ArenaBaseFragment implements HotCardTemplateAndBannerView {

    private HTRecyclerView recyclerView;
    private CardTemplateAdapter adapter;
    private DiscoverHeader header;
    private HotCardTemplateAndBannerPresenter presenter;
    private View stickViewParent;
    /**
     * Running sum of vertical scroll deltas since the view was created; onDestroyView resets it to
     * zero.
     */
    private int scrollY = 0;
    /**
     * Guards header creation in initViews. It is cleared in onDestroyView so a recreated view gets
     * a fresh header.
     */
    private boolean headerAdded = false;

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();

        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setListeners(){
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<CardTemplate>() {
            @Override
            public void onItemClick(int position, CardTemplate item) {
                startActivity(CardDetailActivity.createIntent(getContext(), item));
            }
        });
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout view) {
                // Reuses the lazy-load path, which refreshes the presenter, and separately reloads
                // the card grid in the header.
                onLazyLoad(false);
                header.getMyTemplate();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout view) {
                presenter.loadNextPage();
            }
        });
        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                // A retry from the error state asks the presenter to restart the card load.
                presenter.restartCardLoad();
            }
        });

        recyclerView.setExternalOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // The sticky bar shows once the scrolled distance reaches header height minus bar
                // height. With a 600 px header and 100 px bar, it appears at 500 px and hides
                // again below that.
                if(scrollY >= (header.getHeight() - stickViewParent.getHeight())){
                    stickViewParent.setVisibility(View.VISIBLE);
                } else {
                    stickViewParent.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestData(){
        // The presenter is created and attached once; refresh then runs on every call.
        if(presenter == null) {
            presenter = new HotCardTemplateAndBannerPresenter();
            presenter.attachView(this);
        }
        presenter.refresh();
    }

    @Override
    public void showCardPage(int count, int myCount) {
        // Fills the sticky bar's counter with the same text the header shows. The logged-in form
        // adds the user's own count.
        TextView dataView = (TextView) stickViewParent.findViewById(R.id.statis_data);
        if(UserDataManager.isLoggedIn()){
            dataView.setText(String.format("今天 - %s人已打卡/我打卡%s次", count, myCount));
        } else {
            dataView.setText(String.format("今天 - %s人已打卡", count));
        }
        dataView.setVisibility(View.VISIBLE);
        header.setStatis(count, myCount);
    }

    @Override
    public void showBanners(ArrayList<Banner> banners) {
        header.showBanners(banners);
    }

    @Override
    protected void onLazyLoad(boolean inVisibleToUser) {
        super.onLazyLoad(inVisibleToUser);
        requestData();
    }

    @Override
    public void setData(boolean refresh, List<CardTemplate> results) {
        // A page of at least 20 results enables load-more. Twenty results allow another page; 19
        // end paging.
        if(results !=null && results.size() >= 20){
            recyclerView.setCanLoadMore(true);
        }else {
            recyclerView.setCanLoadMore(false);
        }
        // A refresh replaces the list; a next page is appended.
        if(refresh){
            adapter.replaceAll(results);
        } else {
            adapter.appendAll(results);
        }
    }

    @Override
    public void setViewState(int viewState) {
        recyclerView.showState(viewState);
    }

    @Override
    public void showLoading() {
        recyclerView.showLoadedContent();
    }

    @Override
    protected void initViews() {
        super.initViews();

        recyclerView = (HTRecyclerView)rootView.findViewById(R.id.recycle_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CardTemplateAdapter(activity, new ArrayList<CardTemplate>());
        recyclerView.setAdapter(adapter);
        // Load-more stays off until setData sees a full page.
        recyclerView.setCanLoadMore(false);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        recyclerView.setHasFixedSize(true);
        stickViewParent = rootView.findViewById(R.id.stick_view_search_parent);
        rootView.findViewById(R.id.stick_view_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CardTemplateSearchActivity.newIntent(activity));
            }
        });
        // Listeners are set before the header exists. They read the header only when they fire.
        setListeners();
        if(!headerAdded) {
            headerAdded = true;
            // The header keeps this fragment so it can start login for a result, which returns
            // through onActivityResult.
            header = new DiscoverHeader(this, activity);
            adapter.setHeaderView(header);
        }
    }

    @Override
    public void showBannerEmpty() {
        header.hideBanner();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    public void showContent() {
        recyclerView.finishLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the header can act on the login it started.
        header.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Hides the sticky bar and resets the scroll sum and header flag, because the next view
        // starts at the top with a new header.
        stickViewParent.setVisibility(View.GONE);
        super.onDestroyView();
        headerAdded = false;
        scrollY = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the card grid on each resume, so a login made elsewhere shows when the tab
        // returns.
        header.getMyTemplate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner carousel once the fragment is stopped.
        header.stopAutoPlay();
    }

}
