/*
 * Static helpers over one SharedPreferences boolean and one stored int, which track the first
 * visit to the on-demand screen and a time saved for it. Several methods are identical pairs or
 * triples that read or write the same keys: the two time getters, the two time setters, the three
 * "is first" readers and the three markers.
 */
package com.ixreren.arena.ui.video.vod;

import com.ixreren.framework.util.SharedPreferencesUtils;

public class GuideHelper {
    public static final String FIRST_IN_VOD_KEY = "key_IsFirstInVodFromRunApp";
    public static final String FIRST_IN_VOD_TIME_KEY = "key_FirstInVodFromRunApp_Time";
    public static final int MAX_TIPS_COUNT = 5;
    public static final int MAX_HINT_COUNT = 5;

    /**
     * Returns Integer.MAX_VALUE while the flag reads false, otherwise the stored time, with 0 if
     * none is saved. It reads the flag with no explicit default, unlike isFirstInVod, which
     * defaults to true.
     */
    public static int getFirstVodTime() {
        boolean isFirstInVod = SharedPreferencesUtils.getInstance().getBoolean(FIRST_IN_VOD_KEY);
        if (!isFirstInVod) {
            return Integer.MAX_VALUE;
        } else {
            return SharedPreferencesUtils.getInstance().getInt(FIRST_IN_VOD_TIME_KEY, 0);
        }
    }

    /**
     * Clears the flag and stores time. Because the flag is now false, getFirstVodTime returns
     * Integer.MAX_VALUE afterwards rather than time.
     */
    public static void saveFirstVodTime(int time) {
        SharedPreferencesUtils.getInstance().putBoolean(FIRST_IN_VOD_KEY, false);
        SharedPreferencesUtils.getInstance().putInt(FIRST_IN_VOD_TIME_KEY, time);
    }

    public static int getFirstVodTimeOrMax() {
        boolean isFirstInVod = SharedPreferencesUtils.getInstance().getBoolean(FIRST_IN_VOD_KEY);
        if (!isFirstInVod) {
            return Integer.MAX_VALUE;
        } else {
            return SharedPreferencesUtils.getInstance().getInt(FIRST_IN_VOD_TIME_KEY, 0);
        }
    }

    public static void saveFirstVodTimeAlt(int time) {
        SharedPreferencesUtils.getInstance().putBoolean(FIRST_IN_VOD_KEY, false);
        SharedPreferencesUtils.getInstance().putInt(FIRST_IN_VOD_TIME_KEY, time);
    }

    /**
     * Defaults to true, so a device with no stored flag counts as a first visit until a mark
     * method writes false.
     */
    public static boolean isFirstInVod() {
        return SharedPreferencesUtils.getInstance().getBoolean(FIRST_IN_VOD_KEY, true);
    }

    public static void markVodVisited() {
        SharedPreferencesUtils.getInstance().putBoolean(FIRST_IN_VOD_KEY, false);
    }

    public static boolean isFirstInVodFromApp() {
        return SharedPreferencesUtils.getInstance().getBoolean(FIRST_IN_VOD_KEY, true);
    }

    public static void markVodVisitedFromApp() {
        SharedPreferencesUtils.getInstance().putBoolean(FIRST_IN_VOD_KEY, false);
    }

    public static boolean isFirstInVodFromRun() {
        return SharedPreferencesUtils.getInstance().getBoolean(FIRST_IN_VOD_KEY, true);
    }

    public static void markVodVisitedFromRun() {
        SharedPreferencesUtils.getInstance().putBoolean(FIRST_IN_VOD_KEY, false);
    }
}
