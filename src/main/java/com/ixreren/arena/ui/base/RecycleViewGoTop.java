package com.ixreren.arena.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows a "go to top" button once the list is scrolled down by more than its own height; tapping
 * it scrolls back to the first item.
 */
public class RecycleViewGoTop extends RecyclerView.OnScrollListener {

    private final View goTopView;

    public RecycleViewGoTop(final RecyclerView recyclerView, View goTopView) {
        this.goTopView = goTopView;
        goTopView.setVisibility(View.GONE);
        goTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean far = recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight();
        goTopView.setVisibility(far ? View.VISIBLE : View.GONE);
    }
}
