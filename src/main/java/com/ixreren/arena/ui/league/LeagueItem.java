/*
 * Wraps one League model as a flexible-adapter list item and fills its row: logo, name with
 * optional game type, date range and a state line. createViewHolder inflates the item layout into
 * a ViewHolder whose fields ButterKnife fills. bindViewHolder casts the generic holder to that
 * ViewHolder and writes the League values into its views. Two items count as equal when their
 * League models are equal.
 */
package com.ixreren.arena.ui.league;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.ui.flexible.AbstractModelItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class LeagueItem extends AbstractModelItem {

    public LeagueItem(League model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_league;
    }

    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater,
                                       ViewGroup parent) {
        // The view is inflated without being attached to the parent, because the RecyclerView
        // attaches it itself.
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position,
                               List payloads) {
        // The generic holder is cast to this class's ViewHolder, so the adapter must have created
        // it through createViewHolder.
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position,
                               List payloads) {
        League league = (League) getModel();
        holder.leagueLogo.setImageURI(league.getLogoUrl());

        String typeName = league.getGameType();
        String name = league.getLeagueName();
        // An empty game type shows the bare name; otherwise the type is bracketed after it, so
        // "Spring Cup" with type "3v3" becomes "Spring Cup (3v3)".
        if (TextUtils.isEmpty(typeName)) {
            holder.leagueName.setText(name);
        } else {
            typeName = "(" + typeName + ")";
            holder.leagueName.setText(name + " " + typeName);
        }
        holder.leaguePeriod.setText(league.getDate("至"));

        // An explicit state text wins; failing that, a positive count of ongoing games fills the
        // string resource; with neither, the state line is hidden.
        if (!TextUtils.isEmpty(league.leagueState)) {
            holder.leagueState.setText(league.leagueState);
            holder.leagueState.setVisibility(View.VISIBLE);
        } else if (league.getGamesGoingCount() > 0) {
            holder.leagueState.setText(holder.leagueState.getContext().getString(R.string.league_gaming_count, league.getGamesGoingCount()));
            holder.leagueState.setVisibility(View.VISIBLE);
        } else {
            holder.leagueState.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to createViewHolder and returns the holder as a plain RecyclerView.ViewHolder.
     */
    public RecyclerView.ViewHolder createLeagueViewHolder(FlexibleAdapter adapter, LayoutInflater inflater,
                                                          ViewGroup parent) {
        return createViewHolder(adapter, inflater, parent);
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof LeagueItem) {
            return ((League) ((LeagueItem) o).getModel()).equals(getModel());
        }
        return this == o;
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data labels may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.league_logo)
        SimpleDraweeView leagueLogo;
        @BindView(R.id.league_name)
        TextView leagueName;
        @BindView(R.id.league_period)
        TextView leaguePeriod;
        @BindView(R.id.league_state)
        TextView leagueState;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // ButterKnife.bind fills the four annotated fields through the generated binding
            // class.
            ButterKnife.bind(this, view);
        }

    }
}
