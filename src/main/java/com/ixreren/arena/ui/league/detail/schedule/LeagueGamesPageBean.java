/*
 * Holds paging request state for a league's game list. It carries the fixed league id plus a
 * mutable filter type, start date and list of loaded games. It also exposes the page index and
 * page size held by the IxrerenPageBean base class.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import com.ixreren.arena.data.model.Game;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.List;

public class LeagueGamesPageBean extends IxrerenPageBean {
    public int filterType = 0;
    public String startDate;
    public List<Game> games = null;
    private final long leagueId;

    /**
     * constructor(s)
     */
    public LeagueGamesPageBean(final long id) {
        super();

        this.leagueId = id;
    }

    /**
     * public method(s)
     */
    public long getLeagueId() {
        return leagueId;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }
}
