/*
 * Holds paging state for a team's video list: the team id, the page to fetch, the page size and
 * the loaded videos.
 */
package com.ixreren.arena.ui.team;

import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;

public class TeamVideoPageBean extends IxrerenPageBean {

    /**
     * Paging starts at page 1, not 0, with 20 items per page.
     */
    public int pageIndex =1;
    public int pageSize = 20 ;
    public String teamId;
    public ArrayList<VideoWrapper> videos;
    public int displayFlag;
}
