/*
 * Holds the paging, user and filter parameters sent for one ladder request, plus the search info,
 * rows and own entry read back after it. A cityId above 0 marks a city filter.
 */
package com.ixreren.arena.ui.ladder;

import com.ixreren.arena.data.model.Ladder;
import com.ixreren.arena.data.model.LadderSearch;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class LadderPageBean extends IxrerenPageBean {
    public LadderSearch search;
    public List<Ladder > ladders=new ArrayList<>();
    public String stadiumId;
    public Ladder myLadder;
    public String  userId;//用户ID
    public long cityId;
}
