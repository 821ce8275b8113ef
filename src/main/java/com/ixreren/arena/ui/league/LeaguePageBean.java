/*
 * Holds the paging and filter values for a league list request and the leagues it returns, sorted
 * by start date in ascending order by default.
 */
package com.ixreren.arena.ui.league;

import com.ixreren.arena.data.model.League;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class LeaguePageBean extends IxrerenPageBean {
    public int limit;

    public long cityId;

    public String sortOrder = "UP";

    public String sortField = "byStartDate";

    public List<League> leagues = new ArrayList<>();
}
