/*
 * The team list and current id travel in the fragment arguments, so the dialog must be made
 * through newInstance for bindView to find them. A click writes the picked id to shared
 * preferences before posting the event, so any subscriber that reloads from that key already sees
 * the new team.
 */
package com.ixreren.arena.ui.team;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.widget.bottomdialog.BaseBottomDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom list of the user's other teams. The picked team becomes the last viewed one and the team
 * home reloads on the TeamChangeEvent posted here.
 */
public class TeamChangeDialog extends BaseBottomDialog implements FlexibleAdapter.OnItemClickListener {

    /**
     * Keys shared by newInstance and bindView; changing one side alone makes bindView read null.
     */
    private static final String ARG_TEAMS = "teams";
    private static final String ARG_CURRENT_TEAM_ID = "current_team_id";

    private ArenaFlexibleAdapter adapter;

    public static TeamChangeDialog newInstance(ArrayList<Team> teams, String currentTeamId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_TEAMS, teams);
        args.putString(ARG_CURRENT_TEAM_ID, currentTeamId);
        TeamChangeDialog dialog = new TeamChangeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_team_change;
    }

    @Override
    public void bindView(View view) {
        // Relies on the arguments set by newInstance; a dialog made with the plain constructor has
        // none, and getArguments() returns null.
        ArrayList<Team> teams = getArguments().getParcelableArrayList(ARG_TEAMS);
        String currentTeamId = getArguments().getString(ARG_CURRENT_TEAM_ID);
        ArrayList<TeamItem> items = new ArrayList<>();
        for (Team team : teams) {
            // The current team is left out, so only real switches are offered: teams A, B and C
            // with current B list A and C. Each teamId must be non-null here, while a null
            // currentTeamId keeps every team.
            if (!team.teamId.equals(currentTeamId)) {
                items.add(new TeamItem(team));
            }
        }
        adapter = new ArenaFlexibleAdapter(items, this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public boolean onItemClick(int position) {
        // The cast holds because bindView fills the adapter with TeamItem objects only.
        Team team = ((TeamItem) adapter.getItem(position)).getModel();
        // This write must come before the post, because TeamHomeActivity's handler reads the same
        // key to decide which team to load.
        SharedPreferencesUtils.getInstance().putString("lastViewTeamId", team.teamId);
        EventBus.getDefault().post(new Event.TeamChangeEvent());
        safeDismiss();
        return true;
    }
}
