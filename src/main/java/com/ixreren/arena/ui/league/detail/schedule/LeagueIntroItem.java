/*
 * A single row that shows a League's introduction: duration, place, description, type and rules.
 * bindViewHolder reads the League model and fills each view. Place and the description's container
 * are hidden when their data is empty, while type and rules are emptied instead of hidden.
 * Equality follows the League model.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.framework.widget.ExpandableTextViewV2;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;

public class LeagueIntroItem extends AbstractModelItem<League, LeagueIntroItem.ViewHolder> {

    public LeagueIntroItem(League league) {
        super(league);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_league_introduction;
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        League league = getModel();
        // With no model, the views are left as they are.
        if (league == null) {
            return;
        }

        // The duration is the League's date text, with "~" passed as the separator.
        holder.leagueDuration.setText(league.getDate("~"));

        // Place is hidden when the cities string is null or empty; otherwise it is shown with a
        // prefix, so cities "A, B" gives "比赛区域: A, B".
        if (TextUtils.isEmpty(league.getCitiesString())) {
            holder.leaguePlace.setVisibility(View.GONE);
        } else {
            holder.leaguePlace.setVisibility(View.VISIBLE);
            holder.leaguePlace.setText("比赛区域: " + league.getCitiesString());
        }

        // 比赛简介
        String desp = league.getLeagueDesc();
        // The description view's parent is toggled rather than the view itself, so the whole
        // container around the expandable text is hidden when there is no description.
        if (!TextUtils.isEmpty(desp)) {
            ((View) holder.leagueIntroduce.getParent()).setVisibility(View.VISIBLE);
            holder.leagueIntroduce.setText(desp);
        } else {
            ((View) holder.leagueIntroduce.getParent()).setVisibility(View.GONE);
        }

        // Type and rules are set only when present, as "label: value", and cleared otherwise. For
        // example, gameType "5v5" gives "类型: 5v5".
        if (!TextUtils.isEmpty(league.gameType)) {
            holder.leagueType.setText(MessageFormat.format("{0}: {1}", "类型", league.gameType));
        } else {
            holder.leagueType.setText("");
        }
        if (!TextUtils.isEmpty(league.leagueCompetitionRules)) {
            holder.leagueCompetitionRules.setText(MessageFormat.format("{0}: {1}", "赛制", league.leagueCompetitionRules));
        } else {
            holder.leagueCompetitionRules.setText("");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LeagueIntroItem) {
            LeagueIntroItem item = (LeagueIntroItem) o;
            // Items compare by their League models, so an item rebuilt for an equal league counts
            // as the same row.
            return item.getModel().equals(getModel());
        }
        return this == o;
    }

    /**
     * This is an inner class, not a static one, so each holder refers back to the item that
     * created it.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.league_duration)
        TextView leagueDuration;
        @BindView(R.id.league_type)
        TextView leagueType;
        @BindView(R.id.league_competition_rules)
        TextView leagueCompetitionRules;
        @BindView(R.id.league_place)
        TextView leaguePlace;
        @BindView(R.id.league_introduce)
        ExpandableTextViewV2 leagueIntroduce;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
