/*
 * Base class for every uploaded log record. The constructor fills in the client id, OS version,
 * fixed app id, user id, phone model, a network code and a timestamp, and subclasses set Type,
 * LogLevel and their own fields. fastjson writes the timestamp and version under "@timestamp" and
 * "@version".
 */
package com.ixreren.arena.action;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.util.TimeUtils;

public abstract class LogModel {
    @LogModelHelper.Type
    public String Type;
    @LogModelHelper.LogLevel
    public String LogLevel;
    public int SubType;
    private String version = "1";
    public String TraceId;
    public String AppId;
    public String UserId;
    public int Network;

    public String ClientId;

    public String OSVersion;

    public String PhoneM;

    public String Detail;

    private String timestamp;

    public LogModel() {
        super();
        ClientId = DeviceUtil.getPhoneInfo(ArenaGameApplication.getInstance(), 1);
        OSVersion = "android:" + Build.VERSION.SDK_INT;
        //预留发来源，目前取值为2100000
        AppId = "2100000";
        UserId = UserDataManager.getUserId();
        PhoneM = DeviceUtil.getModel(ArenaGameApplication.getInstance());

        int network = NetworkUtil.getNetworkType();
        // A Wi‑Fi connection takes precedence over the reported type; otherwise 3 maps to 2, 4 and
        // 5 keep their value, and any other type becomes 3. For example, no Wi‑Fi and type 3 give
        // Network 2.
        if (NetworkUtil.isWifiConnected()){
            this.Network = 1;
        }else if (network == 3) {
            Network = 2;
        }else if (network == 4) {
            Network = 4;
        }else if (network == 5) {
            Network = 5;
        } else{
            Network = 3;
        }
        // The format has millisecond precision and a zone offset. A subclass that overrides
        // setTimestamp receives this call before its own fields are initialised.
        setTimestamp(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
    }

    @JSONField(name = "@timestamp")
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @JSONField(name = "@version")
    public String getVersion() {
        return version;
    }
}
