/*
 * Row that shows a team's introduction text in a FlexibleAdapter list. The text is set through the
 * chainable setIntroduction, and bindViewHolder writes it into the holder's TextView. Equality is
 * by reference, so the adapter treats each instance as its own item.
 */
package com.ixreren.arena.ui.team.game;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class TeamIntroductionItem extends AbstractFlexibleItem<TeamIntroductionItem.ViewHolder> {

    private String introduction;

    /**
     * Returns this so creating the item and setting its text can be chained. A change made after
     * binding appears only when the row is bound again.
     */
    public TeamIntroductionItem setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_team_introduction;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // A null introduction is passed straight to setText as it stands.
        holder.mTvTeamIntroduction.setText(introduction);
    }

    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_team_introduction)
        TextView mTvTeamIntroduction;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
