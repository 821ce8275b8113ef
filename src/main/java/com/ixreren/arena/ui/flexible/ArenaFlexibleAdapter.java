package com.ixreren.arena.ui.flexible;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * 类描述： FlexibleAdapter 实现类
 *
 */
public class ArenaFlexibleAdapter extends FlexibleAdapter {

    public ArenaFlexibleAdapter(@Nullable Object listener) {
        super(null, listener, true);
    }

    /**
     * 清空所以数据
     */
    public void clearAll() {
        a(0, getItemCount());
    }

    /**
     * 清空所有数据 除了第一个
     */
    public void clearAllExceptFirst() {
        a(1, getItemCount() - 1);
    }

    /**
     * add loading item
     */
    public void addLoadingItem() {
        a(getItemCount(), new LoadingItem());
    }

    /**
     * remove loading item
     */
    public void removeLoadingItem() {
        d(R.layout.item_loading);
    }

    /**
     * Sticky header container added to the RecyclerView's parent
     */
    @Override
    public ViewGroup e() {
        FrameLayout decorView = new FrameLayout(s.getContext());
        decorView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup mScrollView = (ViewGroup) s.getParent();
        mScrollView.addView(decorView);
        return (ViewGroup) LayoutInflater.from(
                s.getContext()).inflate(com.ixreren.framework.R.layout.sticky_header_layout, decorView);
    }
}
