/*
 * Smoothly scrolls a linear list so a chosen position ends at the start edge, top or left. Targets
 * already on screen scroll by their child's offset. Farther ones are first brought in with
 * smoothScrollToPosition. A scroll listener, added by each constructor, finishes the move once the
 * target is laid out, coordinated through scrollPending and targetPosition.
 */
package com.ixreren.framework.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RealScrollRecycleView extends RecyclerView {

    private boolean scrollPending = false;
    private int targetPosition = 0;

    public RealScrollRecycleView(Context context) {
        super(context);
        setupScrollListener();
    }

    public RealScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();
    }

    public RealScrollRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener();
    }

    private void setupScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs once, on the first scroll callback after a far scroll in which the target is
                // a child. The flag stays set while the target is not yet laid out.
                if (scrollPending) {
                    // Child index is adapter position minus first visible position, relying on
                    // children being laid out in order from the first visible item.
                    int offset = targetPosition - getFirstVisiblePosition();
                    if (offset >= 0 && offset < getChildCount()) {
                        scrollPending = false;
                        if (isHorizontal()) {
                            int curleft = getChildAt(offset).getLeft();
                            smoothScrollBy(curleft, 0);
                        } else {
                            int curtop = getChildAt(offset).getTop();
                            smoothScrollBy(0, curtop);
                        }
                    }
                }

            }
        });
    }

    /**
     * Returns 0 for any layout manager other than LinearLayoutManager, as getLastVisiblePosition
     * does.
     */
    private int getFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return 0;
    }

    private int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return 0;
    }

    private boolean isHorizontal() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
        }
        return false;
    }

    public void scrollToPositionSmooth(int position) {
        targetPosition = position;
        int firstItem = getFirstVisiblePosition();
        int lastItem = getLastVisiblePosition();
        // Targets at or before the first visible item are left to smoothScrollToPosition alone,
        // with no follow-up.
        if (position <= firstItem) {
            smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            if (isHorizontal()) {
                // Example: first visible 10 and target 13 pick child 3; if its top is 450 px,
                // scrolling by 450 moves it to the top.
                int target = position - firstItem;
                int curleft = getChildAt(target).getLeft();
                smoothScrollBy(curleft, 0);
            } else {
                int target = position - firstItem;
                int curtop = getChildAt(target).getTop();
                smoothScrollBy(0, curtop);
            }
        } else {
            smoothScrollToPosition(position);
            // Set after starting the scroll so the listener's later callbacks finish the move.
            scrollPending = true;
        }
    }
}
