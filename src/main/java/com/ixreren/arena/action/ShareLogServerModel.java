/*
 * Share-record log that fixes level 3 and type "shr" and adds sport, channel, share status and
 * share time to the base fields.
 */
package com.ixreren.arena.action;

import com.ixreren.arena.tools.SportTypeHelper;

/**
 * 分享记录日志
 */
public class ShareLogServerModel extends LogModel {
    //0:未知 1:篮球 2:足球
    public int Sport = getSport();

    public String Channel;

    public int ShrStatus;

    //分享时间
    public String ShrTime;

    public ShareLogServerModel() {
        LogLevel = LogModelHelper.LEVEL_3;
        Type = LogModelHelper.TYPE_SHARE_RECORD;
    }

    /**
     * Runs as a field initializer after LogModel's constructor; any sport type other than
     * basketball or football, null included, gives 0.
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
}
