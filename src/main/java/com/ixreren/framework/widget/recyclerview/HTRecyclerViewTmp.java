/*
 * Wraps a RecyclerView in a pull-to-refresh layout and lays lazily inflated message, error and
 * progress views over it, switching among them as loading starts, finishes or fails. The usual
 * order is setLayoutManager and setAdapter, then showProgress before a request and refreshComplete
 * or setState after it. The adapter observer hides progress and shows the list on any data change
 * unless the error view is on screen. Scroll events drive paging: each one checks how near the
 * last visible item is to the end and starts a load-more, gated by canLoadMore and
 * loadingInProgress. The scroll-to-position helpers align an item to the top edge, finishing in a
 * second step once scrolling goes idle if the item starts off screen.
 */
package com.ixreren.framework.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixreren.framework.R;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;

public class HTRecyclerViewTmp extends FrameLayout {
    private static final String TAG = "HTRecyclerView";

    /**
     * Only these three values are accepted by setState; any other value throws.
     */
    public static final int STATE_EMPTY = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_TOAST = 2;

    /**
     * Called when the user taps the empty or error message, so the caller can retry the failed
     * request.
     */
    public interface RefreshCallback {
        void onRetry();
    }

    private MaterialRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Layout resource ids read from attributes; 0 means no view of that kind, and every show or
     * hide method then does nothing for it.
     */
    private int messageViewId;
    private ViewStub messageViewStub;
    private TextView messageView;

    private int progressViewId;
    private ViewStub progressViewStub;
    private View progressView;

    private int errorViewId;
    private ViewStub errorViewStub;
    private TextView errorView;

    /**
     * Scroll listeners supplied by callers; they are only called once setLayoutManager has
     * installed the forwarding listener.
     */
    private RecyclerOnScrollListener recyclerOnScrollListener;
    protected ArrayList<RecyclerView.OnScrollListener> externalScrollListeners = new ArrayList<>();

    private RecyclerView.Adapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver;

    private String errorMessageText;
    private String noNetworkMessageText;
    private String emptyMessageText;

    private Drawable emptyDrawable;
    private Drawable errorDrawable;
    private Drawable noNetworkDrawable;

    /**
     * Desired load-more and refresh abilities; showProgress turns the refresh layout's gestures
     * off while loading and refreshComplete turns them back on only where these flags are true.
     */
    private boolean canLoadMore = false;
    private boolean canRefresh = true;
    /**
     * True from showProgress until refreshComplete; while set, tryLoadMore does nothing, so one
     * page request runs at a time.
     */
    private boolean loadingInProgress = false;

    private MaterialRefreshListener refreshListener;
    private RefreshCallback refreshCallback;

    /**
     * When false, data changes still hide the progress view but leave the list and message views
     * as the caller set them.
     */
    private boolean autoChangeState = true;
    /**
     * Extra top margin for the message and error views; 0 leaves their layout margins untouched.
     */
    private int messageMarginTop;
    /**
     * Set when a target item lies below the screen; the idle scroll callback then scrolls it to
     * the top using pendingPosition.
     */
    private boolean scrollPending;
    private int pendingPosition = 0;

    /**
     * This constructor skips initAttributes, so all view ids stay 0: no message, error or progress
     * stubs are set up and canLoadMore stays false.
     */
    public HTRecyclerViewTmp(Context context) {
        super(context);
        initView();
    }

    public HTRecyclerViewTmp(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView only wires a stub whose layout
        // id is non-zero.
        initAttributes(attrs);
        initView();
    }

    public HTRecyclerViewTmp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initView();
    }

    private void initView() {
        // In the layout editor nothing is inflated, so the inner views stay null.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.view_material_recycler_view, this);

            refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);

            if (messageViewId != 0) {
                messageViewStub = (ViewStub) rootView.findViewById(R.id.message);
                messageViewStub.setLayoutResource(messageViewId);
                // The message view is inflated at once, while the progress and error stubs are
                // inflated on first use.
                messageView = (TextView) messageViewStub.inflate();
            }

            if (progressViewId != 0) {
                progressViewStub = (ViewStub) rootView.findViewById(R.id.progress);
                progressViewStub.setLayoutResource(progressViewId);
            }

            if (errorViewId != 0) {
                errorViewStub = (ViewStub) rootView.findViewById(R.id.error_message);
                errorViewStub.setLayoutResource(errorViewId);
            }
        }
    }

    /**
     * Missing attributes fall back to the default layouts, so with an attribute set all three view
     * ids are non-zero; missing texts and drawables stay null.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HTRecyclerView);
        try {
            messageViewId = typedArray.getResourceId(R.styleable.HTRecyclerView_messageView,
                    R.layout.view_state_text);
            errorViewId = typedArray.getResourceId(R.styleable.HTRecyclerView_errorMessageView,
                    R.layout.view_state_text);
            progressViewId = typedArray.getResourceId(R.styleable.HTRecyclerView_progressView,
                    R.layout.base_view_progress);

            errorMessageText = typedArray.getString(R.styleable.HTRecyclerView_errorMessageText);
            noNetworkMessageText = typedArray.getString(R.styleable.HTRecyclerView_noNetWorkMessageText);
            emptyMessageText = typedArray.getString(R.styleable.HTRecyclerView_emptyMessageText);

            emptyDrawable = typedArray.getDrawable(R.styleable.HTRecyclerView_emptyDrawable);
            errorDrawable = typedArray.getDrawable(R.styleable.HTRecyclerView_errorDrawable);
            noNetworkDrawable = typedArray.getDrawable(R.styleable.HTRecyclerView_noNetworkDrawable);

            // 是否可加载更多
            canLoadMore = typedArray.getBoolean(R.styleable.HTRecyclerView_canLoadMore, false);
            // 是否可刷新
            canRefresh = typedArray.getBoolean(R.styleable.HTRecyclerView_canRefresh, true);
        } finally {
            // A TypedArray must be recycled after use, so this runs in finally even if a read
            // throws.
            typedArray.recycle();
        }
    }

    /**
     * 滚动监听，判断是否需要加载更多
     */
    private void tryLoadMore() {
        if (!canLoadMore || loadingInProgress) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisiblePosition = getLastVisiblePosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Load-more starts when five or fewer items remain past the last visible one; for example
        // 20 items with last visible position 16 gives 4, which triggers it, while last visible 12
        // gives 8 and does not.
        if (totalItemCount - lastVisiblePosition <= 5 || (totalItemCount - lastVisiblePosition == 0 && totalItemCount > visibleItemCount)) {
            // Checking the refresh layout guards against starting the same load twice while its
            // footer is already loading.
            if (!refreshLayout.isLoadingMore()) {
                refreshLayout.startLoadMore();
                if (refreshListener != null) {
                    refreshListener.onLoadMore(refreshLayout);
                }
            }
        }
    }

    private void showMessageView() {
        if (emptyDrawable == null && noNetworkDrawable != null) {
            return;
        }

        // The text and drawable depend on connectivity at the moment of showing: the empty text
        // and drawable when a network is available, the no-network pair otherwise.
        if (messageViewId != 0) {
            if (messageView == null) {
                messageView = (TextView) messageViewStub.inflate();
            }

            if (isNetworkAvailable()) {
                messageView.setText(emptyMessageText);
                messageView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);

            } else {
                messageView.setText(noNetworkMessageText);
                messageView.setCompoundDrawablesWithIntrinsicBounds(null, noNetworkDrawable, null, null);
            }

            // A fresh listener replaces the previous one each time, so taps always call the
            // current refreshCallback.
            messageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshCallback != null) {
                        refreshCallback.onRetry();
                    }
                }
            });
            if (messageMarginTop != 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageView.getLayoutParams();
                params.setMargins(0, messageMarginTop, 0, 0);
            }
            // Once inflated, a ViewStub forwards setVisibility to the inflated view, so toggling
            // the stub shows or hides the message.
            messageViewStub.setVisibility(VISIBLE);
        }
    }

    private void hideMessageView() {
        // Nothing to hide until the view has been inflated.
        if (messageViewId != 0 && messageView != null) {
            messageViewStub.setVisibility(GONE);
        }
    }

    /**
     * Mirrors showMessageView with the error text and drawable; the error stub is inflated the
     * first time an error is shown.
     */
    private void showErrorView() {
        if (errorViewId != 0) {
            if (errorView == null) {
                errorView = (TextView) errorViewStub.inflate();
            }

            if (isNetworkAvailable()) {
                errorView.setText(errorMessageText);
                errorView.setCompoundDrawablesWithIntrinsicBounds(null, errorDrawable, null, null);
            } else {
                errorView.setText(noNetworkMessageText);
                errorView.setCompoundDrawablesWithIntrinsicBounds(null, noNetworkDrawable, null, null);
            }
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshCallback != null) {
                        refreshCallback.onRetry();
                    }
                }
            });
            if (messageMarginTop != 0) {
                // the stub's layout params are handed on to the inflated view
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) errorViewStub.getLayoutParams();
                params.setMargins(0, messageMarginTop, 0, 0);
            }
            errorViewStub.setVisibility(VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorViewId != 0 && errorView != null) {
            errorViewStub.setVisibility(GONE);
        }
    }

    public void setState(int state) {
        if (state != STATE_EMPTY && state != STATE_ERROR && state != STATE_TOAST)
            throw new IllegalArgumentException("不正确的类型type");

        // Everything is hidden first so exactly one outcome view is left; for STATE_TOAST the list
        // stays hidden and only a toast with the error text appears.
        setProgressViewVisibility(GONE);
        recyclerView.setVisibility(GONE);
        hideMessageView();
        hideErrorView();

        if (state == STATE_EMPTY) {
            showMessageView();
        } else if (state == STATE_ERROR) {
            showErrorView();
        } else {
            CommonUtil.showToast(errorMessageText);
        }
    }

    public void addDecoration(RecyclerView.ItemDecoration decoration) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * 添加一个item的触摸事件
     */
    public void addTouchListener(RecyclerView.OnItemTouchListener listener) {
        if (recyclerView != null) {
            // Removing first keeps the same listener from being registered twice.
            removeTouchListener(listener);
            recyclerView.addOnItemTouchListener(listener);
        }
    }

    public void setEmptyView(String text, Drawable drawable) {
        emptyMessageText = text;
        emptyDrawable = drawable;
    }

    /**
     * Ends a load started by showProgress: it re-enables gestures, clears loadingInProgress and
     * hides progress. The notify makes the adapter observer show the list unless the error view is
     * visible. setAdapter must have been called first.
     */
    public void refreshComplete(boolean hasMore) {
        if (canLoadMore) {
            refreshLayout.setCanLoadMore(true);
        }
        if (canRefresh) {
            refreshLayout.setCanRefresh(true);
        }

        loadingInProgress = false;
        setProgressViewVisibility(View.GONE);
        refreshLayout.finishRefresh(hasMore);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        refreshLayout.refresh();
    }

    /**
     * pendingPosition is stored here too, though only the on-screen variants set scrollPending.
     */
    public void scrollToPosition(int position) {
        pendingPosition = position;
        recyclerView.scrollToPosition(position);
    }

    public void removeTouchListener(RecyclerView.OnItemTouchListener listener) {
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(listener);
        }
    }

    public void setErrorView(String errorText, Drawable errorDrawable) {
        errorMessageText = errorText;
        this.errorDrawable = errorDrawable;
    }

    public void showProgress(boolean isFirstPage) {
        hideMessageView();
        hideErrorView();
        loadingInProgress = true;
        if (isFirstPage || isEmpty()) {
            setProgressViewVisibility(VISIBLE);
        }

        if (canLoadMore) {
            refreshLayout.setCanLoadMore(false);
        }
        if (canRefresh) {
            refreshLayout.setCanRefresh(false);
        }
    }

    public void showContent() {
        recyclerView.setVisibility(VISIBLE);
        hideMessageView();
        hideErrorView();
    }

    public void setNoNetworkView(String text, Drawable drawable) {
        noNetworkMessageText = text;
        noNetworkDrawable = drawable;
    }

    /**
     * Brings the item at position to the top edge. An item above the first visible one is reached
     * by scrollToPosition, and a visible one by scrolling by its child's top: with first 10,
     * position 13 and child top 240 it scrolls 240 pixels. An item below the screen is scrolled
     * into view first, and the idle callback finishes the alignment.
     */
    public void scrollToPositionOnScreen(final int position) {
        pendingPosition = position;
        final int first = getFirstVisiblePosition();
        final int last = getLastVisiblePosition();
        if (position <= first) {
            recyclerView.scrollToPosition(position);
        } else if (position <= last) {
            // Child views are indexed from the first visible item, so position minus first picks
            // the right child.
            int top = recyclerView.getChildAt(position - first).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
            scrollPending = true;
        }
    }

    public void hideContent() {
        recyclerView.setVisibility(GONE);
    }

    /**
     * Same three cases as scrollToPositionOnScreen but animated, so the pending alignment runs
     * when the smooth scroll settles to idle.
     */
    public void smoothScrollToPositionOnScreen(final int position) {
        pendingPosition = position;
        final int first = getFirstVisiblePosition();
        final int last = getLastVisiblePosition();
        if (position <= first) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= last) {
            int top = recyclerView.getChildAt(position - first).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(position);
            scrollPending = true;
        }
    }

    /**
     * Returns null for layout managers other than LinearLayoutManager, or when the item is not
     * laid out.
     */
    public View getViewByPosition(int pos) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findViewByPosition(pos);
        }
        return null;
    }

    /**
     * The list is made visible first; showProgress(false) then shows the full progress view only
     * if the adapter holds no data.
     */
    public void showLoading() {
        recyclerView.setVisibility(VISIBLE);
        showProgress(false);
    }

    /**
     * For a BaseRecyclerViewAdapter the data count is checked rather than the item count.
     */
    public boolean isEmpty() {
        if (adapter instanceof BaseRecyclerViewAdapter) {
            return ((BaseRecyclerViewAdapter) adapter).getDataCount() == 0;
        }

        return adapter.getItemCount() == 0;
    }

    /**
     * Only a LinearLayoutManager can report this; any other layout manager counts as not at top.
     */
    public boolean isAtTop() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int topPos = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            return topPos == 0;
        }

        return false;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getScrollState() {
        return recyclerView.getScrollState();
    }

    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        return 0;
    }

    public int getFirstCompletelyVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition();
        }

        return 0;
    }

    /**
     * Without a LinearLayoutManager this falls back to the last data index, for example 9 for ten
     * items, or -1 when empty.
     */
    public int getLastCompletelyVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition();
        }

        if (adapter instanceof BaseRecyclerViewAdapter) {
            return ((BaseRecyclerViewAdapter) adapter).getDataCount() - 1;
        }

        return adapter.getItemCount() - 1;
    }

    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        }

        if (adapter instanceof BaseRecyclerViewAdapter) {
            return ((BaseRecyclerViewAdapter) adapter).getDataCount() - 1;
        }

        return adapter.getItemCount() - 1;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as unavailable, so the no-network text is chosen.
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable() : false;
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        if (recyclerView != null) {
            // The old adapter's observer is dropped so the previous adapter no longer changes this
            // view's state.
            if (this.adapter != null && dataObserver != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            }
            this.adapter = adapter;
            recyclerView.setAdapter(adapter);

            if (this.adapter != null) {
                dataObserver = new RecyclerView.AdapterDataObserver() {
                    // Runs on every kind of data change: hides progress, then shows the list
                    // unless the error view is on screen, so an error stays visible until the
                    // caller hides it.
                    private void updateState() {
                        if (progressViewStub != null) {
                            progressViewStub.setVisibility(GONE);
                        }
                        if ((errorViewStub != null && errorViewStub.isShown())
                                || (errorView != null && errorView.isShown())) {
                            return;
                        }
                        if (autoChangeState) {
                            showContent();
                        }
                    }

                    @Override
                    public void onChanged() {
                        super.onChanged();
                        updateState();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        super.onItemRangeChanged(positionStart, itemCount);
                        updateState();
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        updateState();
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                        updateState();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        super.onItemRangeRemoved(positionStart, itemCount);
                        updateState();
                    }
                };
                this.adapter.registerAdapterDataObserver(dataObserver);
            }
        }
    }

    public void setAutoChangeState(boolean autoChangeState) {
        this.autoChangeState = autoChangeState;
    }

    public void setCanLoadMore(boolean value) {
        canLoadMore = value;
        refreshLayout.setCanLoadMore(value);
    }

    public void setCanRefresh(boolean value) {
        canRefresh = value;
        refreshLayout.setCanRefresh(value);
    }

    public void setExternalOnScrollListener(RecyclerView.OnScrollListener l) {
        externalScrollListeners.add(l);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    /**
     * The scroll listeners added here are what drive load-more and pending scroll alignment, so
     * paging stays inactive until this is called.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager);
            recyclerView.addOnScrollListener(recyclerOnScrollListener);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // External listeners hear each event before this view's own pending-scroll and
                    // load-more handling.
                    for (RecyclerView.OnScrollListener listener : externalScrollListeners) {
                        listener.onScrollStateChanged(recyclerView, newState);
                    }

                    if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollPending = false;
                        // Turns the pending adapter position into a child index; with
                        // pendingPosition 30 and first visible 27 it picks child 3 and scrolls by
                        // its top so item 30 sits at the top edge.
                        int top = pendingPosition - getFirstVisiblePosition();
                        // Skips the alignment if the target is still not among the laid-out
                        // children.
                        if (top >= 0 && top < recyclerView.getChildCount()) {
                            int bias = recyclerView.getChildAt(top).getTop();
                            recyclerView.smoothScrollBy(0, bias);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    for (RecyclerView.OnScrollListener listener : externalScrollListeners) {
                        listener.onScrolled(recyclerView, dx, dy);
                    }

                    // Checked on every scroll, so paging can start as soon as the end comes near.
                    tryLoadMore();
                }
            });
        }
    }

    public void setMessageViewMarginTop(int top) {
        messageMarginTop = top;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        recyclerView.setNestedScrollingEnabled(enable);
    }

    /**
     * The progress view is inflated on the first call even when the call hides it; later calls
     * only toggle visibility.
     */
    public void setProgressViewVisibility(int visibility) {
        if (progressViewId != 0) {
            if (progressView == null) {
                progressView = progressViewStub.inflate();
            }

            progressViewStub.setVisibility(visibility);
        }
    }

    public void setRefreshAfterErrorCallback(RefreshCallback callback) {
        refreshCallback = callback;
    }

    public void setRefreshListener(MaterialRefreshListener listener) {
        this.refreshListener = listener;
        // The same listener also gets onLoadMore calls from tryLoadMore when scrolling reaches the
        // end.
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }
}
