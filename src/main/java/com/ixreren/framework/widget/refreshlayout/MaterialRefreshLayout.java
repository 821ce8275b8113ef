package com.ixreren.framework.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh and pull-up-to-load-more container around one scrolling child (the target).
 * Pulling the target down at its top, or up at its bottom, moves it by half the finger's travel;
 * released past the trigger distance it stays there with a progress indicator showing until
 * finishRefresh.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_UP = -1;

    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private final int touchSlop;
    private final float triggerDistance;
    private final float maxDistance;

    private View targetView;
    private MaterialRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = false;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private boolean dragging;
    private int direction;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = 64 * density;
        maxDistance = 2 * triggerDistance;
        int margin = (int) (16 * density);
        // Added first, so the target draws over them and they show in the gap it leaves.
        headerView = createIndicator(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL, margin);
        footerView = createIndicator(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, margin);
    }

    private ProgressBar createIndicator(Context context, int gravity, int margin) {
        ProgressBar indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        indicator.setVisibility(GONE);
        addView(indicator, lp);
        return indicator;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * The view set with setTargetView, else the first child that is not an indicator.
     */
    private View getTargetView() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    targetView = child;
                    break;
                }
            }
        }
        return targetView;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Starts a refresh from code, as a released pull would: shows the indicator and calls
     * onRefresh. Works while pulling is switched off; does nothing while a refresh is running.
     */
    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        setOffset(triggerDistance);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * Marks a load-more as running and shows its indicator; the caller notifies the listener.
     */
    public void startLoadMore() {
        loadingMore = true;
        setOffset(-triggerDistance);
    }

    /**
     * Ends a running refresh or load-more: the target slides back and onFinish is called. The
     * flag is the callers' (more data or not); the indicators go away either way.
     */
    public void finishRefresh(boolean flag) {
        refreshing = false;
        loadingMore = false;
        slideBack();
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void slideBack() {
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        View target = getTargetView();
        if (target != null) {
            target.animate().translationY(0).setDuration(200).start();
        }
    }

    private void setOffset(float offset) {
        View target = getTargetView();
        if (target != null) {
            target.animate().cancel();
            target.setTranslationY(offset);
        }
        headerView.setVisibility(offset > 0 ? VISIBLE : GONE);
        footerView.setVisibility(offset < 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTargetView();
        if (!isEnabled() || target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    if (dy > touchSlop && canRefresh && !target.canScrollVertically(-1)) {
                        dragging = true;
                        direction = DIRECTION_DOWN;
                    } else if (dy < -touchSlop && canLoadMore && !target.canScrollVertically(1)) {
                        dragging = true;
                        direction = DIRECTION_UP;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - downY) / 2;
        offset = direction == DIRECTION_DOWN
                ? Math.max(0, Math.min(offset, maxDistance))
                : Math.min(0, Math.max(offset, -maxDistance));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(offset) < triggerDistance || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    slideBack();
                } else if (direction == DIRECTION_DOWN) {
                    refresh();
                } else {
                    startLoadMore();
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                break;
        }
        return true;
    }
}
