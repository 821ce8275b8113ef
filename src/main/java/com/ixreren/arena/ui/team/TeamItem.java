/*
 * Shows one Team as a row in a FlexibleAdapter list. The adapter inflates team_list_item, and
 * createViewHolder wraps that view in a ViewHolder whose fields ButterKnife fills. bindViewHolder
 * then copies the model's logo, name, player count, province and city into those views. Two
 * TeamItems are equal when their Team models are equal, so separate instances for the same team
 * compare as one entry.
 */
package com.ixreren.arena.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.widget.CutTextViewExt;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Locale;

public class TeamItem extends AbstractModelItem<Team, TeamItem.ViewHolder> {

    public TeamItem(Team team) {
        super(team);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TeamItem) {
            Team inItem = ((TeamItem) o).getModel();
            return inItem.equals(getModel());
        }
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.team_list_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder viewHolder, int position, List payloads) {
        Team team = getModel();

        // set team logo
        TeamLogoMap.loadLogo(team.logoUrl, false, viewHolder.teamImage);

        // set team name
        viewHolder.teamName.setText(team.teamName);

        // set player count
        viewHolder.tvPlayerCount.setText(String.format(Locale.getDefault(), "%d人", team.playerCount));

        // set province name
        viewHolder.provinceName.setText(team.proName);

        // set city name, hidden when it equals the province name
        if (team.proName != null && team.cityName != null && team.proName.equalsIgnoreCase(team.cityName)) {
            // The city row is dropped only when both names are present and match ignoring case, as
            // with "Beijing" and "beijing". A null on either side keeps the row shown with
            // whatever cityName holds.
            viewHolder.districtName.setVisibility(View.GONE);
        } else {
            // Visibility is reset explicitly because a recycled holder may still be GONE from an
            // earlier team.
            viewHolder.districtName.setVisibility(View.VISIBLE);
            viewHolder.districtName.setText(team.cityName);
        }
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to the TeamItem
     * instance that created it.
     */
    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.team_image)
        SimpleDraweeView teamImage;

        @BindView(R.id.province_name)
        TextView provinceName;

        @BindView(R.id.district_name)
        TextView districtName;

        @BindView(R.id.team_name)
        CutTextViewExt teamName;

        @BindView(R.id.tv_player_count)
        TextView tvPlayerCount;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields through the generated binding, so they are usable before
            // any bindViewHolder call.
            ButterKnife.bind(this, view);
        }
    }
}
