package com.ixreren.arena.data.model;

import java.util.List;

/**
 * A league group with its team table (getLeagueTeamStatistics).
 */
public class LeagueGroup {

    public String groupName;
    public List<TeamStatistics> teamStatistics;

    public String getGroupName() {
        return groupName;
    }

    public List<TeamStatistics> getTeamStatistics() {
        return teamStatistics;
    }
}
