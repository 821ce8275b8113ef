/*
 * Adapter shared by the app's lists. It adds helpers to wipe rows, to append or drop a loading row
 * at the bottom, and to supply a holder for sticky section headers.
 */
package com.ixreren.arena.ui.flexible;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * 类描述： FlexibleAdapter 实现类
 *
 */
public class ArenaFlexibleAdapter extends FlexibleAdapter {

    public ArenaFlexibleAdapter(@Nullable Object listener) {
        super(null, listener, true);
    }

    public ArenaFlexibleAdapter(@Nullable List items, @Nullable Object listener) {
        super(items, listener, true);
    }

    /**
     * 清空所以数据
     */
    public void clearAll() {
        removeRange(0, getItemCount());
    }

    /**
     * 清空所有数据 除了第一个
     */
    public void clearAllExceptFirst() {
        // Keeps position 0 and removes the rest: with 5 items this removes 4 items starting at
        // index 1.
        removeRange(1, getItemCount() - 1);
    }

    /**
     * add loading item
     */
    public void addLoadingItem() {
        addItem(getItemCount(), new LoadingItem());
    }

    /**
     * remove loading item
     */
    public void removeLoadingItem() {
        // Removes by view type, which matches the layout LoadingItem returns from getLayoutRes, so
        // all loading rows go at once.
        removeItemsOfType(R.layout.item_loading);
    }

    /**
     * Sticky header container added to the RecyclerView's parent
     */
    @Override
    public ViewGroup getStickySectionHeadersHolder() {
        // Needs an attached RecyclerView whose parent is a ViewGroup, and each call adds one more
        // full-width frame to that parent. Because a root is given, inflate attaches the layout
        // and returns the frame itself.
        FrameLayout decorView = new FrameLayout(mRecyclerView.getContext());
        decorView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup mScrollView = (ViewGroup) mRecyclerView.getParent();
        mScrollView.addView(decorView);
        return (ViewGroup) LayoutInflater.from(
                mRecyclerView.getContext()).inflate(com.ixreren.framework.R.layout.sticky_header_layout, decorView);
    }
}
