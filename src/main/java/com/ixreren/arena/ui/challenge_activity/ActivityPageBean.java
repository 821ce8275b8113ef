/*
 * Carries one challenge page's data as deserialized from JSON, with the annotations mapping the
 * server keys onto these fields.
 */
package com.ixreren.arena.ui.challenge_activity;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixreren.arena.data.model.Activity;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityPageBean extends IxrerenPageBean {

    @JSONField(name = "activityDto")
    public Activity activity = new Activity();
    @JSONField(name = "noteList")
    public List<CardRecord> records = new ArrayList<>();

    @JSONField(name = "markCardRank")
    public List<CardRank> rankList;

    @JSONField(name = "myMarkCardRank")
    public CardRank myRank;

    public int isJoin;
    public int isMark;
    public int totalDay;

}
