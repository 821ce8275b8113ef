/*
 * Visit-record log whose JSON uses its own lowercase id fields in place of the base ones. The
 * constructor nulls the inherited AppId, UserId, ClientId, PhoneM and OSVersion. It declares its
 * own LogLevel, Type, timestamp and version fields, which hide the LogModel ones, so the
 * overridden accessors and the constructor's assignments use this class's copies.
 */
package com.ixreren.arena.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.TimeUtils;

/**
 * 访问记录
 */
public class VisitLogServerModel extends LogModel {
    public VisitLogServerModel() {
        // LogModel's constructor already called the overridden setter before this class's fields
        // were initialised; the call is repeated here.
        setTimestamp(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        clrearSuperData();
        LogLevel = LogModelHelper.LEVEL_3;
        Type = LogModelHelper.TYPE_USER_ACTION;
    }

    private void clrearSuperData() {
        AppId =null;
        UserId = null;
        ClientId =null;
        PhoneM =null;
        OSVersion =null;
    }

    public String recordtype;

    public String dataid;
    public String title;
    public String videogameid;

    //0:未知 1:篮球 2:足球
    public int sport = getSport();

    public int videolive = 0;

    public int gamestatus;
    private String version = "1";
    /**
     * Field initializers run after LogModel's constructor, so these values are looked up again for
     * this class's own fields.
     */
    public String clientid = DeviceUtil.getPhoneInfo(ArenaGameApplication.getInstance(), 1);
    public String appid = "2100000";
    public String userid = UserDataManager.getUserId();
    public int network;
    public String LogLevel;
    public String Type;

    /**
     * Any other sport type, null included, gives 0.
     */
    private int getSport() {
        String sportType = SportTypeHelper.getSportType();
        int sportCode = 0;
        if ("basketball".equals(sportType)) {
            sportCode = 1;
        } else if ("football".equals(sportType)) {
            sportCode = 2;
        }
        return sportCode;
    }

    @Override
    @JSONField(name = "@timestamp")
    public String getTimestamp() {
        return timestamp;
    }

    @Override
    @JSONField(name = "@version")
    public String getVersion() {
        return version;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String timestamp;
}
