package com.ixreren.arena.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.model.SocialUserInfo;
import com.ixreren.arena.data.model.UserInfo;

/**
 * The logged-in user's session (user id, token, profile), kept in the app's settings file so that
 * it outlives the process. The user id and token use the keys that SysInitPresenter and
 * LoginSender read there.
 */
public class UserDataManager {

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_SOCIAL = "userInfoSocial";

    private static String cachedJson;
    private static UserInfo cachedUserInfo;

    private static SharedPreferences prefs() {
        return ArenaGameApplication.getInstance()
                .getSharedPreferences(ArenaGameApplication.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public static void setUserId(String userId) {
        prefs().edit().putString(KEY_USER_ID, userId).apply();
    }

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public static void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            prefs().edit().remove(KEY_USER_INFO).remove(KEY_SOCIAL).apply();
            return;
        }
        prefs().edit().putString(KEY_USER_INFO, JSON.toJSONString(userInfo))
                .putBoolean(KEY_SOCIAL, userInfo instanceof SocialUserInfo).apply();
    }

    /**
     * The same object is returned as long as the stored profile is unchanged, so edits made to it
     * by a screen are seen by the others until it is saved.
     */
    public static synchronized UserInfo getUserInfo() {
        SharedPreferences prefs = prefs();
        String json = prefs.getString(KEY_USER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            cachedJson = null;
            cachedUserInfo = null;
        } else if (!json.equals(cachedJson)) {
            cachedUserInfo = JSON.parseObject(json,
                    prefs.getBoolean(KEY_SOCIAL, false) ? SocialUserInfo.class : UserInfo.class);
            cachedJson = json;
        }
        return cachedUserInfo;
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }

    public static boolean hasUserInfo() {
        return getUserInfo() != null;
    }

    public static boolean isLogin() {
        return hasUserInfo();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    public static void clearUserData() {
        prefs().edit().remove(KEY_USER_ID).remove(KEY_TOKEN).remove(KEY_USER_INFO)
                .remove(KEY_SOCIAL).apply();
    }
}
