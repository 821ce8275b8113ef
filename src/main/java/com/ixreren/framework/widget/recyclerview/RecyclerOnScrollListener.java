/*
 * On every scroll callback, records the number of attached children, the item count and the first
 * visible adapter position, all read from the layout manager given at construction. The loading
 * flag is cleared, and the new total recorded, once the item count grows past the last recorded
 * total.
 */
package com.ixreren.framework.widget.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final String TAG = "RecyclerOnScrollListener";
    int firstVisiblePosition;
    int visibleItemCount;
    int totalItemCount;

    private int lastTotalItemCount = 0;
    private boolean loading = false;
    private RecyclerView.LayoutManager layoutManager;

    public RecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the smallest value, so [6, 5] gives 5. The array must not be empty. A span with no
     * visible item reports RecyclerView.NO_POSITION, which then becomes the minimum.
     */
    private int getMinValue(int[] values) {
        int minValue = values[0];
        for (int value : values) {
            if (value < minValue) {
                minValue = value;
            }
        }
        return minValue;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        // GridLayoutManager extends LinearLayoutManager, so both branches use the same lookup. Any
        // layout manager other than these and StaggeredGridLayoutManager fails the cast in the
        // last branch.
        if (layoutManager instanceof GridLayoutManager) {
            firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            int[] firstVisibleItemPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstVisibleItemPositions);
            firstVisiblePosition = getMinValue(firstVisibleItemPositions);
        }
        if (loading && totalItemCount > lastTotalItemCount) {
            loading = false;
            lastTotalItemCount = totalItemCount;
        }
    }
}
