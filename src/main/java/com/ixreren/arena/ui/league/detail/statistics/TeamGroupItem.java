/*
 * Group header row in the team statistics list that shows only a group name. The name is fixed at
 * construction and is the item's whole identity: equals and hashCode both use it, so two headers
 * with the same name count as the same item.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class TeamGroupItem extends AbstractFlexibleItem<TeamGroupItem.ViewHolder>   {

    /**
     * Must not be null, since equals and hashCode call methods on it.
     */
    private final String groupName;

    public TeamGroupItem(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o instanceof TeamGroupItem){
            TeamGroupItem other =  (TeamGroupItem) o;
            eq = groupName.equals(other.groupName);
        }
        return eq;
    }

    @Override
    public int hashCode() {
        return groupName.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_league_statistics_team_group;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view,adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // Sets the name on every bind, replacing whatever a reused holder showed before.
        holder.text1.setText(groupName);
    }


    public class ViewHolder extends FlexibleViewHolder {

        @BindView(android.R.id.text1)
        TextView text1;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills text1 through TeamGroupItem$ViewHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }
}
