/*
 * Bottom row shown while a list fetches more data. The adapter adds and removes it, and each bind
 * restarts the row's loading animation.
 */
package com.ixreren.arena.ui.flexible;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.BlackAnimLoadingLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * <类描述> 底部loading 栏,rv 上下拉时候 数据拉取的进度条效果
 *
 */
public class LoadingItem extends AbstractFlexibleItem {

    @Override
    public int getLayoutRes() {
        return R.layout.item_loading;
    }

    /**
     * Inflates without attaching, since the RecyclerView adds the row itself.
     */
    public ViewHolder newViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater,
            ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), mAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter mAdapter, RecyclerView.ViewHolder viewHolder, int position,
            List payloads) {
        bindLoadingHolder(mAdapter, (ViewHolder) viewHolder, position, payloads);
    }

    public void bindLoadingHolder(FlexibleAdapter mAdapter, ViewHolder holder, int position,
            List payloads) {
        // Runs on every bind, including rebinds of a recycled holder, so the animation restarts
        // each time the row is shown.
        holder.mLoading.startAnim();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(FlexibleAdapter mAdapter, LayoutInflater inflater,
            ViewGroup parent) {
        return newViewHolder(mAdapter, inflater, parent);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by identity only, so two separate loading rows never count as the same item;
        // the inherited hashCode matches this.
        return o == this;
    }

    public class ViewHolder extends FlexibleViewHolder {

        /**
         * The id comes from the framework R while the layout comes from the app's R, so the
         * inflated layout must contain this id.
         */
        @BindView(com.ixreren.framework.R.id.loading)
        BlackAnimLoadingLayout mLoading;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
