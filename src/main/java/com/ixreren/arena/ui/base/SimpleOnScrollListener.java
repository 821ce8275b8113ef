package com.ixreren.arena.ui.base;

import android.widget.AbsListView;

/**
 * A list scroll listener that does nothing; override the events you need.
 */
public class SimpleOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
