/*
 * A load-more placeholder row for a FlexibleAdapter list. The adapter takes the layout from
 * getLayoutRes, wraps the inflated view through createViewHolder, and bindViewHolder writes fixed
 * text into the state label.
 */
package com.ixreren.arena.ui.flexible;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ProgressItem extends AbstractFlexibleItem<ProgressItem.ViewHolder> {

    @Override
    public boolean equals(Object o) {
        // Equality is identity, so any comparison through equals matches only this same instance.
        return o == this;
    }



    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        holder.mTvState.setText("加载中");
    }


    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_progress_more;
    }

    public class ViewHolder extends FlexibleViewHolder {

        @BindView(com.ixreren.framework.R.id.tv_state)
        TextView mTvState;


        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding here fills mTvState before bindViewHolder can write to it.
            ButterKnife.bind(this, view);
        }
    }
}
