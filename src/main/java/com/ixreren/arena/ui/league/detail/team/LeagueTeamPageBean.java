/*
 * Holds the paging parameters and the result for a league's teams: page starts at 1 with 20 teams
 * per page, and teams is the list the presenter passes to the view after each successful load.
 */
package com.ixreren.arena.ui.league.detail.team;

import com.ixreren.arena.data.model.Team;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class LeagueTeamPageBean extends IxrerenPageBean
{
    public final int   leagueId;
    public       int   page      = 1;
    public final int   pageSize  = 20;
    public       List<Team> teams     = new ArrayList<>();

    public LeagueTeamPageBean(int leagueId)
    {
        this.leagueId = leagueId;
    }
}
