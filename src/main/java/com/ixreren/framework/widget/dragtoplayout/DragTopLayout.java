package com.ixreren.framework.widget.dragtoplayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two children: a top view (first) and a body (second) laid out below it. The body can be dragged
 * up until only collapseOffset pixels of the top view stay uncovered (COLLAPSED) and back down
 * under the whole top view (EXPANDED).
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED, SLIDING
    }

    /**
     * Listener with empty methods; override what is needed. onSlide gets 1 when expanded and 0
     * when collapsed.
     */
    public static class SimplePanelListener {
        public void onSlide(float ratio) {
        }

        public void onStateChanged(PanelState panelState) {
        }
    }

    /**
     * Mode 0: the top view slides up with the body. Mode 1: the top view stays where it is and the
     * body slides over it.
     */
    public static final int MODE_SLIDE_TOP = 0;
    public static final int MODE_FIXED_TOP = 1;

    /**
     * Kept for the host, which switches the top view to full screen; no dragging meanwhile.
     */
    public boolean fullScreen;

    private final ViewDragHelper dragHelper;
    private SimplePanelListener panelListener;
    private PanelState state = PanelState.EXPANDED;
    private int mode = MODE_SLIDE_TOP;
    private int collapseOffset;
    private boolean touchEnabled = true;
    private boolean dragEnable = true;
    private boolean touchMode = true;
    /**
     * Current top of the body, -1 until the first layout places it.
     */
    private int bodyTop = -1;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    private View getTopView() {
        return getChildAt(0);
    }

    private View getBodyView() {
        return getChildAt(1);
    }

    private int getExpandedTop() {
        return getTopView().getMeasuredHeight();
    }

    public void setPanelListener(SimplePanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public PanelState getState() {
        return state;
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setCollapseOffset(int collapseOffset) {
        this.collapseOffset = collapseOffset;
        requestLayout();
    }

    /**
     * Switches touch dragging on or off as a whole.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Allows or forbids dragging, e.g. while the top view plays a video.
     */
    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    /**
     * Set by the body's content: true while it is scrolled to its top, so a drag may move the
     * panel instead of scrolling the content.
     */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    /**
     * Only ViewDragHelper.STATE_IDLE (0) is acted on: a drag or settle in progress stops where
     * it is.
     */
    public void setDragHelperState(int dragState) {
        if (dragState == ViewDragHelper.STATE_IDLE) {
            dragHelper.abort();
            updateState();
        }
    }

    /**
     * Jumps to the state without animation.
     */
    public void setExpanded(boolean expanded) {
        moveTo(expanded, false);
    }

    /**
     * Slides to the state.
     */
    public void setStatus(PanelState panelState) {
        moveTo(panelState == PanelState.EXPANDED, true);
    }

    public void closeTopView(boolean animate) {
        moveTo(false, animate);
    }

    private void moveTo(boolean expanded, boolean animate) {
        View body = getBodyView();
        if (body == null || getTopView().getMeasuredHeight() == 0) {
            // Not measured yet: the first layout applies the state.
            state = expanded ? PanelState.EXPANDED : PanelState.COLLAPSED;
            bodyTop = -1;
            return;
        }
        int target = expanded ? getExpandedTop() : collapseOffset;
        if (animate && dragHelper.smoothSlideViewTo(body, body.getLeft(), target)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            placeBody(target);
            updateState();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View body = getBodyView();
        if (body != null && body.getVisibility() != GONE) {
            // Collapsed, the body fills what the top view leaves uncovered.
            int height = Math.max(0, getMeasuredHeight() - collapseOffset);
            body.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getBodyView() == null) {
            return;
        }
        if (bodyTop < 0 || state != PanelState.SLIDING) {
            bodyTop = state == PanelState.COLLAPSED ? collapseOffset : getExpandedTop();
        }
        placeBody(bodyTop);
    }

    private void placeBody(int top) {
        View body = getBodyView();
        body.offsetTopAndBottom(top - body.getTop());
        bodyTop = top;
        View topView = getTopView();
        topView.setTranslationY(mode == MODE_SLIDE_TOP ? top - getExpandedTop() : 0);
        if (panelListener != null) {
            panelListener.onSlide(getSlideRatio());
        }
    }

    private float getSlideRatio() {
        int range = getExpandedTop() - collapseOffset;
        return range <= 0 ? 1 : (float) (bodyTop - collapseOffset) / range;
    }

    private void updateState() {
        PanelState newState;
        if (bodyTop <= collapseOffset) {
            newState = PanelState.COLLAPSED;
        } else if (bodyTop >= getExpandedTop()) {
            newState = PanelState.EXPANDED;
        } else {
            newState = PanelState.SLIDING;
        }
        if (newState != state) {
            state = newState;
            if (panelListener != null) {
                panelListener.onStateChanged(state);
            }
        }
    }

    private boolean canDrag() {
        return touchEnabled && dragEnable && touchMode && !fullScreen && getBodyView() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getBodyView();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getExpandedTop() - collapseOffset;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(collapseOffset, Math.min(top, getExpandedTop()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The helper has moved the body already; this keeps the top view and the listener up
            // to date.
            placeBody(top);
            if (state != PanelState.SLIDING) {
                state = PanelState.SLIDING;
                if (panelListener != null) {
                    panelListener.onStateChanged(state);
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean expand = yvel > 0 || (yvel == 0 && getSlideRatio() > 0.5f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(),
                    expand ? getExpandedTop() : collapseOffset);
            ViewCompat.postInvalidateOnAnimation(DragTopLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_IDLE) {
                updateState();
            }
        }
    }
}
