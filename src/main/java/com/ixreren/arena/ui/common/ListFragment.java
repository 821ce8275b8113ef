/*
 * Abstract list screen that connects a pull-to-refresh recycler view to a presenter offering
 * refresh and loadMore. onLazyLoad, pull-down and the error retry all ask for a refresh, and
 * pull-up asks for more only while hasMore is set. Results come back through setData, which clears
 * on refresh, appends the items built by convertToItems and shows the empty state when nothing is
 * left. initViews must run after the views are bound, since it installs the layout manager,
 * adapter and listeners on them.
 */
package com.ixreren.arena.ui.common;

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
import com.ixreren.framework.util.Preconditions;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

/**
 * 带有下拉刷新,上拉加载, 列表视图的界面集成抽象类,通用业务流程
 * 缺省布局文件{@link R.layout#partial_list},<br>包含{@link ArenaFlexibleAdapter}和{@link SmoothScrollLinearLayoutManager}
 */
public abstract class ListFragment<T> extends ArenaMvpFragment<ListFragmentContract.Presenter<T>>
        implements ListFragmentContract.View<T> {

    @BindView(R.id.rv_list)
    protected HTRecyclerView mRecyclerView;

    @BindView(R.id.action_button)
    protected ImageView actionButton;

    protected ArenaFlexibleAdapter adapter;

    /**
     * Written by setData and read by the load-more listener; true only when the last batch held
     * exactly 20 elements.
     */
    protected boolean hasMore;

    @Override
    protected void onLazyLoad(boolean force) {
        super.onLazyLoad(force);
        presenter.refresh();
    }

    @Override
    public void setData(boolean isRefresh, List<T> list) {
        // Exactly 20 elements sets hasMore; 19 or 0 clears it, so a later pull-up is ignored.
        hasMore = list.size() == 20;
        if (isRefresh) {
            adapter.clear();
        }
        // Inserting at the current count appends the batch; after a refresh clear the count is 0,
        // so the batch starts at position 0.
        adapter.addItems(adapter.getItemCount(), convertToItems(list));
        // This check runs after appending, so a load-more that returns nothing does not switch to
        // the empty state while earlier items remain.
        if (adapter.isEmpty()) {
            setViewState(2);
        }
    }

    // translates the view state into the recycler view's own state codes
    @Override
    public void setViewState(int viewState) {
        // Codes other than 0, 1 and 2 leave the list state unchanged.
        if (viewState == 1) {
            mRecyclerView.showState(HTRecyclerView.TYPE_TOAST);
        } else if (viewState == 0) {
            mRecyclerView.showState(HTRecyclerView.TYPE_ERROR);

        } else if (viewState == 2) {
            mRecyclerView.showState(HTRecyclerView.TYPE_EMPTY);
        }
    }

    @Override
    public void showLoading() {
        mRecyclerView.showLoadedContent();
    }

    /**
     * Subclasses turn raw elements into adapter items; the returned list is added in order, so its
     * order is the display order.
     */
    protected abstract List convertToItems(List<T> list);

    @Override
    protected void initViews() {
        super.initViews();
        // The layout manager is set before the adapter. createLayoutManager also adds the divider,
        // so an override that does not call super has no divider.
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        Preconditions.checkNotNull(layoutManager);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        Preconditions.checkNotNull(adapter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Without hasMore the pull-up makes no request.
                if (hasMore) {
                    presenter.loadMore();
                }
            }
        });

        mRecyclerView.setExternalOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Image loading pauses while the user drags and resumes once scrolling stops; the
                // settling state leaves it as it was.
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
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int visibleItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The back-to-top button shows once the first visible row is at index 20 or
                    // later, so index 25 shows it and 19 hides it; other layout managers never
                    // change it.
                    if (visibleItemPos >= 20) {
                        actionButton.setVisibility(android.view.View.VISIBLE);
                    } else {
                        actionButton.setVisibility(android.view.View.GONE);
                    }
                }

            }
        });

        mRecyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void initView() {
        // The presenter must already be set; attaching this fragment lets the presenter send data
        // and states back to it.
        Preconditions.checkNotNull(presenter);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partial_list;
    }

    @Override
    public void showContent() {
        mRecyclerView.finishLoading();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        mRecyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        return new SmoothScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    protected ArenaFlexibleAdapter createAdapter() {
        return new ArenaFlexibleAdapter(this);
    }

    @OnClick(R.id.action_button)
    void returnToTop() {
        // Jumps to the first row without animation.
        mRecyclerView.scrollToPosition(0);
    }
}
