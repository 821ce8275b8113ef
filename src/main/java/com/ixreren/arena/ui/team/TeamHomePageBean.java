package com.ixreren.arena.ui.team;

import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecord;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Result holder for team requests. teams and teamRecord feed the home page, gamesCount the empty
 * state, and canCreate the create flow.
 */
public class TeamHomePageBean extends IxrerenPageBean {

    public List<Team> teams = new ArrayList<>();

    public TeamRecord teamRecord;

    public int gamesCount;

    public boolean canCreate;

}
