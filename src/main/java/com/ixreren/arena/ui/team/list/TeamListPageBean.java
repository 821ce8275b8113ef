/*
 * Request and response holder for team list paging: the district filter, a page size fixed at 20,
 * a 1-based page index, a keyword, and the teams returned for the page.
 */
package com.ixreren.arena.ui.team.list;

import com.ixreren.arena.data.model.Team;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class TeamListPageBean extends IxrerenPageBean{
    public long districtId;
    public final int pageSize = 20; //默认20
    public int pageIndex = 1;//默认1
    public String keyword = ""; //默认为""
    public List<Team> teams=new ArrayList<>();

}
