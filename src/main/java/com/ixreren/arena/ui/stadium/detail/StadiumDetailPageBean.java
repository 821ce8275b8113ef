/*
 * Carries request parameters and response data for stadium requests. The detail screen sets
 * stadiumId and reads stadium after a successful load. The object and list fields start non-null,
 * so reading them before any response gives empty values rather than null.
 */
package com.ixreren.arena.ui.stadium.detail;

import com.ixreren.arena.data.model.Court;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Video;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class StadiumDetailPageBean extends IxrerenPageBean {

    public Stadium stadium = new Stadium();
    public int isHot = 0;
    public String sportType = "";
    public String sortField = "";
    public String courtId = "";
    public int pageNo = 1;
    public int videoPageSize = 20;
    public String extra = "";
    /**
     * 请求场馆ID
     */
    public String stadiumId;
    /**
     * 场地信息
     */
    public Court court = new Court();

    /**
     * 场馆视频列表
     */
    public List<Video> videos = new ArrayList<>();
    /**
     * 场馆场地列表
     */
    public List<Court> courts = new ArrayList<>();
    public boolean isFavourite;
    /**
     * 场馆赛事列表
     */
    public List<Game> games = new ArrayList<>();
}
