package com.ixreren.arena.ui.search;

import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.Video;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;

/**
 * All five lists start non-empty-checked-safe, never null, so the isEmpty checks in SearchActivity
 * and the tabbed pager need no null guard.
 */
public class SearchPageBean extends IxrerenPageBean {

    private static String TAG = "SearchPageBean";
    public String keyword = "";
    /** The page of a result list that the per-type searches of the result tabs load next. */
    public int page = 1;
    public ArrayList<Game> games = new ArrayList<>();
    public ArrayList<Team> teams = new ArrayList<>();
    public ArrayList<League> leagues = new ArrayList<>();
    public ArrayList<Video> videos = new ArrayList<>();
    public ArrayList<Stadium> stadiums = new ArrayList<>();
}
