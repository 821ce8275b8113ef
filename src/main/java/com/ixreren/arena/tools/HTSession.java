/*
 * Holds process-wide, in-memory session data in a static concurrent map keyed by the constants
 * below; put, get, contains and remove can be called from any thread.
 */
package com.ixreren.arena.tools;

import com.ixreren.framework.util.SafeUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话期间缓存的数据
 *
 */

public class HTSession {

    public static final String defaultTeamLogoKey = "default_team_logo";

    public static final String cityListKey = "city_list";

    public static final String provinceDistrictKey = "province_district";

    /**
     * ConcurrentHashMap rejects null values, which is why put skips them.
     */
    private static Map<String, Object> sessionMap = new ConcurrentHashMap<>();

    public static <T> T get(String key) {
        // The stored object is cast to whatever type the caller's assignment asks for.
        return SafeUtil.castOrNull(sessionMap.get(key));
    }

    public static void clear() {
        sessionMap.clear();
    }

    public static void put(String key, Object value) {
        // A null value is dropped and any existing entry is kept.
        if (value != null)
            sessionMap.put(key, value);
    }

    public static Object remove(String key) {
        // Returns null when the key is absent.
        if (contains(key))
            return sessionMap.remove(key);
        else
            return null;
    }

    public static boolean contains(String key) {
        return sessionMap.containsKey(key);
    }
}
