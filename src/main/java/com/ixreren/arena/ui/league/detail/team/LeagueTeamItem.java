/*
 * Represents one Team as a row in a flexible adapter. It inflates the team row layout, loads the
 * logo through TeamLogoMap and sets the name text. Rows are compared by their Team so the adapter
 * can match items. createViewHolder and bindViewHolder delegate to public helpers that use the
 * concrete ViewHolder type.
 */
package com.ixreren.arena.ui.league.detail.team;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.flexible.AbstractModelItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class LeagueTeamItem extends AbstractModelItem
{
    LeagueTeamItem(final Team team)
    {
        super(team);
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_league_team;
    }

    @Override
    public ViewHolder createViewHolder(final FlexibleAdapter adapter,
                                       final LayoutInflater inflater, final ViewGroup parent)
    {
        return newViewHolder(adapter, inflater, parent);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads)
    {
        bindTeam(adapter, (ViewHolder) viewHolder, position, payloads);
    }

    public ViewHolder newViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        View view = inflater.inflate(getLayoutRes(), parent, false);
        return new ViewHolder(view, adapter);
    }

    /**
     * position and payloads are ignored; every bind redraws both the logo and the name.
     */
    public void bindTeam(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads)
    {
        Team model = (Team) this.getModel();
        TeamLogoMap.loadLogo(model.logoUrl, false, holder.teamLogo);
        holder.teamName.setText(model.teamName);
    }

    @Override
    public boolean equals(Object o)
    {
        // Two rows are equal when their Team models are equal; an object of any other type is
        // never equal.
        return o instanceof LeagueTeamItem ? ((Team) this.getModel())
                .equals(((LeagueTeamItem) o).getModel()) : this == o;
    }

    /**
     * Its annotated fields stay null until ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends FlexibleViewHolder
    {
        @BindView(R.id.team_logo) SimpleDraweeView teamLogo;
        @BindView(R.id.team_name) TextView         teamName;

        public ViewHolder(View view, FlexibleAdapter adapter)
        {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
