/*
 * Abstract list screen without pull-to-refresh that pages by endless scrolling: the adapter calls
 * onLoadMore when its loading item is reached. The adapter is created in onCreate so that it
 * exists before initViews attaches the loading item and sets the layout manager. onLazyLoad asks
 * the presenter to refresh, and setData clears on refresh and shows the empty state for a null or
 * empty first batch. hasMore, set in setData, decides whether onLoadMore requests the next page.
 * Loading is shown as a waiting dialog, not as a state inside the list.
 */
package com.ixreren.arena.ui.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.Preconditions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

/**
 * 带有上拉加载, 列表视图的界面集成抽象类,通用业务流程
 * 缺省布局文件{@link R.layout#partial_simple_list},<br>包含{@link ArenaFlexibleAdapter}和{@link SmoothScrollLinearLayoutManager}
 */
public abstract class SimpleListFragment<T> extends ArenaMvpFragment<ListFragmentContract.Presenter<T>>
        implements ListFragmentContract.View<T>,
        FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.action_button)
    protected ImageView actionButton;

    protected ArenaFlexibleAdapter adapter;

    protected boolean hasMore;

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // While more data is expected, the presenter loads the next page. Otherwise the adapter is
        // told that loading finished with nothing new, which ends its loading item.
        if (hasMore) {
            presenter.loadMore();
        } else {
            adapter.onLoadMoreComplete((List) null);
        }
    }

    @Override
    public void noMoreLoad(int newItemsSize) {

    }

    @Override
    protected void onLazyLoad(boolean force) {
        super.onLazyLoad(force);
        presenter.refresh();
    }

    @Override
    public void setData(boolean isRefresh, List<T> list) {
        // Null, or any size other than exactly 20, clears hasMore; a batch of 20 sets it.
        hasMore = list != null && list.size() == 20;
        if (isRefresh) {
            adapter.clear();
            // The empty state is chosen only on a refresh; an empty load-more leaves the list as
            // it is.
            if (CommonUtil.isEmpty(list)) {
                setViewState(2);
            }
        }
    }

    protected ArenaFlexibleAdapter createAdapter() {
        return new ArenaFlexibleAdapter(this);
    }

    @Override
    public void showLoading() {
        HTWaitingDialog.show(activity);
    }


    @Override
    protected void initViews() {
        super.initViews();
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        Preconditions.checkNotNull(layoutManager);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shows this loading item at the bottom while it waits for the next page.
        adapter.setEndlessScrollListener(this, new StateViewItem(StateViewItem.STATE_LOADING));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                }
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Fresco.getImagePipeline().pause();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // This uses the layout manager captured earlier in initViews, not the view's
                // current one.
                if (layoutManager instanceof LinearLayoutManager) {
                    int visibleItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The same threshold of 20 applies: a first visible index of 20 or more shows
                    // the back-to-top button.
                    if (visibleItemPos >= 20) {
                        actionButton.setVisibility(android.view.View.VISIBLE);
                    } else {
                        actionButton.setVisibility(android.view.View.GONE);
                    }
                }

            }
        });
    }

    @Override
    protected void initView() {
        Preconditions.checkNotNull(presenter);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partial_simple_list;
    }

    @Override
    public void showContent() {
        HTWaitingDialog.dismiss(activity);
    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        mRecyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        return new SmoothScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, not in initViews, so it is ready when initViews registers
        // the endless-scroll listener on it.
        adapter = createAdapter();
        Preconditions.checkNotNull(adapter);
    }

    @OnClick(R.id.action_button)
    void returnToTop() {
        mRecyclerView.scrollToPosition(0);
    }
}
