/*
 * Keeps the most recent latitude, longitude and update time in static fields shared across the
 * process.
 */
package com.ixreren.arena.util;

/**
 * 用户当前位置的经纬度信息的管理类
 */
public class LocationMgr
{
    private static final long UPDATE_INTERVAL_MS = 10 * 60 * 1000; // 更新间隔10分钟

    private static double latitude; // 纬度
    private static double longitude; // 经度
    /**
     * Starts at 0, so isLocationExpired is true until setLastUpdateTime is called.
     */
    public static long lastUpdateTime = 0;

    public static void setLatitude(double latitude)
    {
        LocationMgr.latitude = latitude;
    }

    public static void setLongitude(double longitude)
    {
        LocationMgr.longitude = longitude;
    }

    public static void setLastUpdateTime(long time)
    {
        LocationMgr.lastUpdateTime = time;
    }

    public static boolean isLocationExpired()
    {
        // Expires only strictly after 600000 ms, so at exactly ten minutes since the update the
        // location still counts as fresh.
        return System.currentTimeMillis() - lastUpdateTime > UPDATE_INTERVAL_MS;
    }

    /**
     * 获取纬度
     */
    public static double getLatitude()
    {
        return latitude;
    }

    public static double getLongitude()
    {
        return longitude;
    }
}
