/*
 * Shows a paged list of a league's teams. The league id travels in the fragment arguments and is
 * used to build a LeagueTeamPresenter, whose pages arrive in setData. setData wraps each Team as a
 * row and appends the rows to the adapter. Failures show a toast or append an error row, an empty
 * result appends a message row, and tapping a team row opens that team's detail screen.
 */
package com.ixreren.arena.ui.league.detail.team;

import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.common.SimpleListFragment;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class LeagueTeamFragment extends SimpleListFragment
{
    private static final String ARG_LEAGUE_ID = "league_id";
    private              int    leagueId;

    public static LeagueTeamFragment newInstance(int leagueId)
    {
        final Bundle args = new Bundle();
        args.putInt(ARG_LEAGUE_ID, leagueId);
        final LeagueTeamFragment fragment = new LeagueTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments()
    {
        // Bundle.getInt returns 0 when the key is absent; leagueId must be read here before
        // createPresenter runs, or the presenter is built with 0.
        leagueId = getArguments().getInt(ARG_LEAGUE_ID);
    }

    @Override
    protected Presenter createPresenter()
    {
        return createListPresenter();
    }

    protected ListFragmentContract.Presenter<Team> createListPresenter()
    {
        return new LeagueTeamPresenter(leagueId);
    }

    @Override
    public void setData(boolean refresh, List list)
    {
        super.setData(refresh, list);
        // Each element is cast to Team, so a non-Team element throws ClassCastException.
        final List<LeagueTeamItem> teamItems = new ArrayList<>(list.size());
        for (final Object object : list)
        {
            teamItems.add(new LeagueTeamItem((Team) object));
        }
        // Rows from both a refresh and later pages are added through onLoadMoreComplete.
        adapter.onLoadMoreComplete(teamItems);
    }

    @Override
    public void setViewState(final int state)
    {
        // 1: load more failed, 0: first page failed, 2: no data
        if (state == 1)
        {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        }
        else if (state == 0)
        {
            // The state row is appended after the rows already shown.
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        }
        else if (state == 2)
        {
            adapter.addItem(adapter.getItemCount(),
                    new StateViewItem(getString(R.string.message_data_empty_type_league_team),
                            R.drawable.ico_common_no_data));
        }
    }

    @Override
    public boolean onItemClick(final int position)
    {
        // Returns true only for team rows; state rows and other items are left unhandled.
        boolean result = false;
        final IFlexible item = adapter.getItem(position);
        if (item instanceof LeagueTeamItem)
        {
            final Team team = (Team) ((LeagueTeamItem) item).getModel();
            startActivitySafely(TeamDetailActivity.newIntentWithTeam(activity, team));
            result = true;
        }

        return result;
    }
}
