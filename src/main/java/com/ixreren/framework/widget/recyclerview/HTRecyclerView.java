/*
 * Wraps a RecyclerView inside a MaterialRefreshLayout and adds three ViewStub overlays, for an
 * empty or no-network message, an error message and a progress view, with layouts and texts read
 * from XML attributes. setAdapter registers an observer that hides the progress view on every data
 * change and, unless an error view is showing or autoChangeState is off, switches between the
 * empty message and the list. setLayoutManager installs a scroll listener that forwards events to
 * the external listeners, finishes deferred scroll alignment and triggers load-more near the end.
 * startLoading and stopRefreshing bracket a request: the first disables refresh and load-more, the
 * second re-enables whichever features are configured on and notifies the adapter. setAdapter must
 * be called before isEmpty, startLoading or stopRefreshing, which use the adapter directly.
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

public class HTRecyclerView extends FrameLayout {

    /**
     * Values accepted by showState; any other int makes it throw.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_TOAST = 2;

    private static final String TAG = HTRecyclerView.class.getSimpleName();
    private MaterialRefreshListener refreshListener;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    /**
     * Drawables are drawn above the text of the message or error TextView.
     */
    private Drawable emptyDrawable;
    private String emptyMessageText;
    private String errorMessageText;
    private int errorMessageLayoutId;
    private int progressViewLayoutId;
    private int messageViewLayoutId;

    private ViewStub messageStub;
    private TextView messageView;
    private ViewStub errorStub;
    private TextView errorView;
    private ViewStub progressStub;
    private View progressView;
    private String noNetworkMessageText;
    private Drawable errorDrawable;
    private Drawable noNetworkDrawable;
    private int messageViewMarginTop;
    private MaterialRefreshLayout refreshLayout;
    private RefreshCallback refreshCallback;
    protected ArrayList<RecyclerView.OnScrollListener> scrollListeners = new
            ArrayList<>();
    /**
     * Set when a scroll target lies below the visible rows; the scroll listener aligns that row to
     * the top once scrolling next turns idle.
     */
    private boolean pendingScroll;

    public HTRecyclerView(Context context) {
        super(context);
        // Without attributes the layout ids stay 0, so initView configures none of the message,
        // error or progress stubs.
        initView();
    }

    public HTRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();

    }

    public HTRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.HTRecyclerView);
        try {

            // Message and error views both default to the same text layout; a missing text or
            // drawable attribute yields null.
            messageViewLayoutId = a.getResourceId(R.styleable.HTRecyclerView_messageView, R
                    .layout
                    .view_state_text);
            errorMessageLayoutId = a.getResourceId(R.styleable.HTRecyclerView_errorMessageView, R
                    .layout
                    .view_state_text);
            progressViewLayoutId = a.getResourceId(R.styleable.HTRecyclerView_progressView, R
                    .layout
                    .base_view_progress);
            errorMessageText = a.getString(R.styleable.HTRecyclerView_errorMessageText);
            noNetworkMessageText = a.getString(R.styleable
                    .HTRecyclerView_noNetWorkMessageText);
            emptyMessageText = a.getString(R.styleable.HTRecyclerView_emptyMessageText);
            emptyDrawable =
                    a.getDrawable(R.styleable.HTRecyclerView_emptyDrawable);
            errorDrawable =
                    a.getDrawable(R.styleable.HTRecyclerView_errorDrawable);
            noNetworkDrawable =
                    a.getDrawable(R.styleable.HTRecyclerView_noNetworkDrawable);
            canLoadMore = a.getBoolean(R.styleable.HTRecyclerView_canLoadMore, false);
            canRefresh = a.getBoolean(R.styleable.HTRecyclerView_canRefresh, true);
        } finally {
            // TypedArray must be recycled; doing it in finally covers failures while reading.
            a.recycle();
        }
    }

    private void initView() {
        // The layout editor preview skips inflation, so every child field stays null there.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to this FrameLayout.
        View root = inflater.inflate(R.layout.view_material_recycler_view, this);

        refreshLayout = (MaterialRefreshLayout) root.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) root.findViewById(android.R.id.list);
        refreshLayout.setTargetView(recyclerView);

        if (messageViewLayoutId != 0) {
            messageStub = (ViewStub) root.findViewById(R.id.message);
            messageStub.setLayoutResource(messageViewLayoutId);
            // The message stub is inflated right away, so messageView is non-null after
            // construction whenever messageViewLayoutId is set; the error and progress stubs are
            // inflated lazily.
            messageView = (TextView) messageStub
                    .inflate();
        }
        if (progressViewLayoutId != 0) {
            progressStub =
                    (ViewStub) root.findViewById(R.id.progress);
            progressStub.setLayoutResource(progressViewLayoutId);
        }
        if (errorMessageLayoutId != 0) {
            errorStub = (ViewStub) root.findViewById(R.id.error_message);

            errorStub.setLayoutResource(errorMessageLayoutId);

        }
    }

    /**
     * Field initializers run before the constructor body, so these defaults do not overwrite the
     * values readAttributes has already stored.
     */
    private boolean canLoadMore = false;
    private boolean canRefresh = true;

    /**
     * When false, the adapter observer still hides the progress view but no longer switches
     * between empty state and content.
     */
    private boolean autoChangeState = true;

    /**
     * Called on every onScrolled event; the isLoadingMore check keeps a single load from being
     * started many times while the user keeps scrolling.
     */
    private void checkLoadMore() {
        if (canLoadMore) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisiblePosition = 0;
            lastVisiblePosition = findLastVisiblePosition();

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            //距离底部不超过5项时加载更多
            if ((totalItemCount - lastVisiblePosition <= 5 ||
                    (totalItemCount - lastVisiblePosition == 0 && totalItemCount > visibleItemCount))
                    && !refreshLayout.isLoadingMore()) {
                refreshLayout.startLoadMore();
                if (refreshListener != null) {
                    refreshListener.onLoadMore(refreshLayout);
                }
            }
        }
    }

    /***
     * 显示empty view
     */
    private void showEmptyView() {
        // With no empty drawable but a no-network drawable set, the empty view is not shown at
        // all.
        if (emptyDrawable == null
                && noNetworkDrawable != null) {
            // 这时候没有图片
            return;
        }
        if (messageViewLayoutId == 0) {
            return;
        }
        if (messageView == null) {
            messageView = (TextView) messageStub.inflate();

        }
        // Text and drawable are chosen when the view is shown, so a connectivity change shows up
        // only on the next call.
        if (isNetworkAvailable()) {
            messageView.setText(emptyMessageText);
            messageView.setCompoundDrawablesWithIntrinsicBounds(null,
                    emptyDrawable, null, null);
        } else {
            messageView.setText(noNetworkMessageText);
            messageView.setCompoundDrawablesWithIntrinsicBounds(null,
                    noNetworkDrawable, null, null);
        }

        // Tapping the message asks the registered RefreshCallback to retry.
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshCallback != null) {
                    refreshCallback.onRetry();
                }
            }
        });

        if (messageViewMarginTop != 0) {
            ((FrameLayout.LayoutParams) messageView
                    .getLayoutParams()).setMargins(0, messageViewMarginTop, 0, 0);
        }

        // After inflation ViewStub.setVisibility applies to the inflated view, so toggling the
        // stub shows or hides messageView.
        messageStub.setVisibility(View.VISIBLE);
    }

    /** 隐藏 empty view */

    private void hideEmptyView() {
        if (messageViewLayoutId == 0) {
            return;
        }
        // Only hides once the message view exists; before inflation there is nothing to hide.
        if (messageView != null)
            messageStub.setVisibility(View.GONE);
    }

    /** 显示错误 view */

    private void showErrorView() {
        if (errorMessageLayoutId == 0) {
            return;
        }

        if (errorView == null) {
            errorView = (TextView) errorStub.inflate();
        }

        if (isNetworkAvailable()) {
            errorView.setText(errorMessageText);
            errorView.setCompoundDrawablesWithIntrinsicBounds(null,
                    errorDrawable, null, null);

        } else {
            errorView.setText(noNetworkMessageText);
            errorView.setCompoundDrawablesWithIntrinsicBounds(null,
                    noNetworkDrawable, null, null);
        }

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshCallback != null) {
                    refreshCallback.onRetry();
                }
            }
        });

        // The margin goes on the stub's layout params, unlike showEmptyView, which sets it on the
        // inflated view.
        if (messageViewMarginTop != 0) {
            ((FrameLayout.LayoutParams) errorStub.getLayoutParams())
                    .setMargins(0, messageViewMarginTop, 0, 0);
        }

        errorStub.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        if (errorMessageLayoutId == 0) {
            return;
        }
        if (errorView != null)
            errorStub.setVisibility(View.GONE);
    }

    public void refresh() {
        // Starts a pull-to-refresh programmatically through the refresh layout.
        refreshLayout.refresh();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener touchListener) {
        if (recyclerView != null) {
            // Removing first keeps the same listener from being registered twice.
            removeOnItemTouchListener(touchListener);
            recyclerView.addOnItemTouchListener(touchListener);
        }
    }

    /**
     * Takes effect the next time showEmptyView runs; a view already on screen is not updated.
     */
    public void setEmptyMessage(String emptyMessageText, Drawable emptyDrawable) {
        this.emptyMessageText = emptyMessageText;
        this.emptyDrawable = emptyDrawable;
    }

    public void stopRefreshing(boolean noMoreData) {
        // Re-enables only the features that are configured on, undoing startLoading.
        if (canLoadMore) {
            this.refreshLayout.setCanLoadMore(true);
        }
        if (canRefresh) {
            this.refreshLayout.setCanRefresh(true);
        }
        setProgressViewVisibility(View.GONE);
        refreshLayout.finishRefresh(noMoreData);
        // Triggers the adapter observer, which recomputes the empty, content and progress state.
        adapter.notifyDataSetChanged();
    }

    public void finishLoading() {
        // Treats the load as having no more data.
        stopRefreshing(true);
    }

    public void showState(int type) {
        // Every accepted type first hides progress, the list and both state views; TYPE_TOAST then
        // shows only a toast with the error text, so the list stays hidden.
        if (type == TYPE_EMPTY || type == TYPE_ERROR || type == TYPE_TOAST) {
            setProgressViewVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            hideEmptyView();
            hideErrorView();
            switch (type) {
                case TYPE_EMPTY:
                    showEmptyView();
                    break;
                case TYPE_ERROR:
                    showErrorView();
                    break;
                case TYPE_TOAST:
                    CommonUtil.showToast(errorMessageText);
                    break;
            }
        } else {
            throw new IllegalArgumentException("不正确的类型type");
        }
    }

    public void removeOnItemTouchListener(
            RecyclerView.OnItemTouchListener touchListener) {
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

    public void setErrorMessage(String errorMessageText, Drawable errorMessageDrawable) {
        this.errorMessageText = errorMessageText;
        this.errorDrawable =
                errorMessageDrawable;
    }

    public void startLoading(boolean animationLoading) {
        // Requires errorStub, so the error message layout must be configured.
        errorStub.setVisibility(
                View.GONE);
        // Without animation, the progress view still appears when the adapter reports no rows.
        if (animationLoading || isEmpty()) {
            setProgressViewVisibility(View.VISIBLE);
        }
        if (canLoadMore) {
            this.refreshLayout.setCanLoadMore(false);
        }
        if (canRefresh) {
            this.refreshLayout.setCanRefresh(false);
        }

    }

    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        // Both stubs are hidden unconditionally, so the message and error stubs must have been set
        // up.
        messageStub.setVisibility(View.GONE);
        errorStub.setVisibility(View.GONE);
    }

    private int scrollPosition = 0;

    public void scrollToPosition(int position) {
        // Stored so the deferred alignment in the scroll listener knows which row to target.
        scrollPosition = position;
        recyclerView.scrollToPosition(position);
    }

    public void setNoNetworkMessage(String noNetmessageText,
                                    Drawable noNetworkDrawable) {
        this.noNetworkMessageText = noNetmessageText;
        this.noNetworkDrawable = noNetworkDrawable;
    }

    public void hideContent() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Puts the given adapter position at the top of the list: rows at or above the first visible
     * row are jumped to directly, visible rows are scrolled up by their top offset, and rows below
     * the screen are jumped to and then aligned later.
     */
    public void scrollToPositionAndAdjust(int position) {
        scrollPosition = position;
        int first = findFirstVisiblePosition();
        int last = findLastVisiblePosition();
        if (position <= first) {
            recyclerView.scrollToPosition(position);
        } else if (position <= last) {
            // Example: first visible 10 and position 12 gives child index 2; scrolling by that
            // child's top moves it to the top edge.
            int top = recyclerView.getChildAt(position - first).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    public void showLoadedContent() {
        recyclerView.setVisibility(View.VISIBLE);
        // Makes the list visible and then runs the same setup as a non-animated startLoading.
        startLoading(false);
    }

    /**
     * Same three cases as scrollToPositionAndAdjust, but animated; it does not update
     * scrollPosition, so a deferred alignment uses the position stored last.
     */
    public void smoothScrollToPosition(int pos) {
        int first = findFirstVisiblePosition();
        int last = findLastVisiblePosition();
        if (pos <= first) {
            recyclerView.smoothScrollToPosition(pos);
        } else if (pos <= last) {
            int top = recyclerView.getChildAt(pos - first).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(pos);
            pendingScroll = true;
        }
    }

    public View findViewByPosition(int pos) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findViewByPosition(pos);
        }
        return null;
    }

    /** 当前adapter 是否有数据 */
    public boolean isEmpty() {
        // Counts every adapter row, so with BaseRecyclerViewAdapter a header or footer row keeps
        // the list from counting as empty.
        return adapter.getItemCount() == 0;
    }

    public boolean isAtTop() {
        LinearLayoutManager manager = getLinearLayoutManager();
        // Only a LinearLayoutManager (or a subclass) can report this; any other manager gives
        // false.
        return manager != null && manager.findFirstVisibleItemPosition()
                == 0;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getScrollState() {
        return recyclerView.getScrollState();
    }

    /**
     * Returns 0 when the layout manager is not a LinearLayoutManager, which the scroll helpers
     * then treat as the top.
     */
    public int findFirstVisiblePosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager != null) {
            return manager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    public int findFirstCompletelyVisiblePosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager != null) {
            return manager.findFirstCompletelyVisibleItemPosition();
        }
        return 0;
    }

    public int findLastVisiblePosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager != null) {
            return manager.findLastVisibleItemPosition();
        }
        return 0;
    }

    private LinearLayoutManager getLinearLayoutManager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) manager;
        }
        return null;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as unavailable.
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
                .isAvailable() : false;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            this.adapter = adapter;
            recyclerView.setAdapter(adapter);
            // The observer is attached to the new adapter only; a null adapter just clears the
            // list.
            if (this.adapter != null) {
                this.adapter
                        .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

                            /** 根据数据更新进度、空视图和内容的显示状态 */
                            private void updateStateViews() {
                                if (progressView != null) {
                                    progressView.setVisibility(View.GONE);
                                }
                                // While an error view is showing, data changes do not replace it
                                // with the empty state or the content.
                                if ((errorStub != null && errorStub.isShown())
                                        || (errorView != null && errorView.isShown())) {
                                    return;
                                }

                                if (autoChangeState) {
                                    if (isEmpty()) {
                                        recyclerView.setVisibility(View.GONE);
                                        showState(HTRecyclerView.TYPE_EMPTY);
                                    } else {
                                        showContent();
                                    }
                                }
                            }

                            @Override
                            public void onChanged() {
                                super.onChanged();
                                updateStateViews();
                            }

                            @Override
                            public void onItemRangeChanged(int positionStart, int itemCount) {
                                super.onItemRangeChanged(positionStart, itemCount);
                                updateStateViews();
                            }

                            @Override
                            public void onItemRangeInserted(int positionStart, int itemCount) {
                                super.onItemRangeInserted(positionStart, itemCount);
                                updateStateViews();
                            }

                            @Override
                            public void onItemRangeMoved(int fromPosition, int toPosition, int
                                    itemCount) {
                                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                                updateStateViews();
                            }

                            @Override
                            public void onItemRangeRemoved(int positionStart, int itemCount) {
                                super.onItemRangeRemoved(positionStart, itemCount);
                                updateStateViews();
                            }
                        });
            }
        }
    }

    public void setAutoChangeState(boolean autoChangeState) {
        this.autoChangeState = autoChangeState;
    }

    /**
     * Stores the flag that startLoading and stopRefreshing consult, and applies it to the refresh
     * layout at once.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        this.refreshLayout.setCanLoadMore(canLoadMore);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
        this.refreshLayout.setCanRefresh(canRefresh);
    }

    public void setExternalOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Listeners only receive events once setLayoutManager has installed the forwarding scroll
        // listener.
        this.scrollListeners.add(listener);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layout);
            // Each call adds another forwarding listener to the RecyclerView.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!scrollListeners.isEmpty()) {
                        for (RecyclerView.OnScrollListener l : scrollListeners) {
                            l.onScrollStateChanged(recyclerView, newState);
                        }
                    }
                    // Finishes a deferred scroll: example, scrollPosition 40 with first visible 37
                    // gives child 3, whose top offset is scrolled away; offsets outside the
                    // attached children are ignored.
                    if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        pendingScroll = false;
                        int offset = scrollPosition - findFirstVisiblePosition();
                        if (offset >= 0 && offset < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(offset).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!scrollListeners.isEmpty()) {
                        for (RecyclerView.OnScrollListener l : scrollListeners) {
                            l.onScrolled(recyclerView, dx, dy);
                        }
                    }
                    // Load-more is checked on every scroll movement, not on state changes.
                    checkLoadMore();
                }
            });
        }
    }

    public void setMessageViewMarginTop(int messageViewMarginTop) {
        // Read when the empty or error view is next shown; a value of 0 leaves the margins
        // untouched.
        this.messageViewMarginTop = messageViewMarginTop;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public void setProgressViewVisibility(int visibility) {
        // Without a progress layout id, every visibility change is ignored.
        if (progressViewLayoutId == 0) {
            return;
        }
        if (progressView == null) {
            // Inflated on first use; later calls only toggle visibility.
            progressView =
                    progressStub.inflate();
        }
        progressView.setVisibility(visibility);
    }

    public void setRefreshAfterErrorCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    public void setRefreshListener(MaterialRefreshListener listener) {
        // The same listener also receives onLoadMore directly from checkLoadMore.
        this.refreshListener = listener;
        refreshLayout
                .setMaterialRefreshListener(refreshListener);
    }

    /**
     * Invoked when the user taps the empty, no-network or error message.
     */
    public interface RefreshCallback {
        void onRetry();
    }

}
