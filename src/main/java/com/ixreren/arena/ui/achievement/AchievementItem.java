/*
 * Represents one achievement, and the section header above a group of achievements, as rows in a
 * FlexibleAdapter list. AchievementItem wraps an Achievement model together with its
 * AchievementItemHeader and inflates item_achievement. On bind it shows the name, picture and
 * count, and it switches to an '_off' picture and disabled text when the count is zero or less.
 * AchievementItemHeader inflates item_achievement_header and writes its title into tv_status.
 * Items compare by their model and headers by their title.
 */
package com.ixreren.arena.ui.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.arena.ui.flexible.AbstractSectionableModelItem;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.arena.widget.TTFTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class AchievementItem extends AbstractSectionableModelItem {

    public AchievementItem(Achievement achievement, AchievementItemHeader achievementItemHeader) {
        super(achievement, achievementItemHeader);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_achievement;
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated against the parent without being attached, leaving the RecyclerView
        // to add it.
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the item that created it.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.iv_achievement)
        SimpleDraweeView mIvAchievement;
        @BindView(R.id.tv_achievement_name)
        TextView mTvAchievementName;
        @BindView(R.id.tv_achievement_count)
        TTFTextView mTvAchievementCount;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        // The raw-typed adapter callback casts to this item's ViewHolder, the type
        // createViewHolder returns. Any other holder type passed here would throw
        // ClassCastException.
        bindViewHolder(adapter, (ViewHolder) holder, position, list);
    }

    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List list) {
        holder.mTvAchievementName.setText(((Achievement) getModel()).getAchievementName());
        // Example: a count of 3 shows the full picture and 'x3'. A count of 0 shows the '_off'
        // picture scaled with 50, 55 and 90 and the text '0'.
        if (((Achievement) getModel()).getAchievementNum() > 0) {
            holder.mIvAchievement.setImageURI(((Achievement) getModel()).getAchievementPic());
            holder.mTvAchievementCount.setText("x" + ((Achievement) getModel()).getAchievementNum());
        } else {
            holder.mIvAchievement.setImageURI(ImageUtil.getScaledImageUrl(((Achievement) getModel()).getAchievementPic().replace(".png","_off.png"), 50, 55, 90));
            holder.mTvAchievementCount.setText(String.valueOf(((Achievement) getModel()).getAchievementNum()));
        }

        // Both text views are disabled for a count of zero or less, so any state-dependent styling
        // in the row shows the unearned look.
        holder.mTvAchievementName.setEnabled(((Achievement) getModel()).getAchievementNum() > 0);
        holder.mTvAchievementCount.setEnabled(((Achievement) getModel()).getAchievementNum() > 0);

    }


    /**
     * Equality depends only on the wrapped models, so two items with equal achievements under
     * different headers are equal.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof AchievementItem) {
            AchievementItem inItem = (AchievementItem) inObject;
            return getModel().equals(inItem.getModel());
        }
        return false;
    }

    public static class AchievementItemHeader extends AbstractHeaderItem {
        /**
         * The title is both shown in tv_status and the sole basis of equals and hashCode, so it
         * must be non-null.
         */
        private String title;

        public AchievementItemHeader(String title) {
            this.title = title;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_achievement_header;
        }

        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
            bindViewHolder(adapter, (ViewHolder) holder, position, list);
        }

        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List list) {
            holder.mTvStatus.setText(title);
        }

        @Override
        public boolean equals(Object inObject) {
            if (inObject instanceof AchievementItemHeader) {
                AchievementItemHeader inItem = (AchievementItemHeader) inObject;
                return title.equals(inItem.title);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same field as equals, so equal headers produce equal hash codes.
            return title.hashCode();
        }

        /**
         * The header's own holder, separate from AchievementItem.ViewHolder, holding only the
         * status text view.
         */
        public class ViewHolder extends FlexibleViewHolder {
            @BindView(R.id.tv_status)
            TextView mTvStatus;

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }
        }
    }
}
