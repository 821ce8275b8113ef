package com.ixreren.arena.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.TestArenaGameApplication;
import com.ixreren.arena.data.model.SocialUserInfo;
import com.ixreren.arena.data.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The log-in session outlives the app process and is gone after log-out. */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {

    /** A new app object over the same data, as after the process was restarted. */
    private static void restartApp() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        ArenaGameApplication app = new TestArenaGameApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, base));
        app.onCreate();
        assertTrue(ArenaGameApplication.getInstance() == app);
    }

    /** The settings file that SharedPreferencesUtils reads. */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(ArenaGameApplication.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void sessionSurvivesRestartAndLogoutClearsIt() {
        UserDataManager.setUserId("42");
        UserDataManager.setToken("tok-42");
        SocialUserInfo info = new SocialUserInfo();
        info.setAlias("Lin");
        info.setType(2);
        info.setOpenId("wx-open-id");
        info.sex = 2;
        UserDataManager.saveUserInfo(info);

        restartApp();

        assertTrue(UserDataManager.isLoggedIn());
        assertEquals("42", UserDataManager.getUserId());
        assertEquals("tok-42", UserDataManager.getToken());
        UserInfo restored = UserDataManager.getUserInfo();
        // The settings page tells a social account by its class when logging out.
        assertTrue(restored instanceof SocialUserInfo);
        assertEquals("wx-open-id", ((SocialUserInfo) restored).getOpenId());
        assertEquals(2, ((SocialUserInfo) restored).getType());
        assertEquals("Lin", UserDataManager.getUser().alias);
        assertEquals("女", restored.GetSexOfChinese());
        // The start reads the token from the app settings to log in again.
        assertEquals("tok-42", settings().getString("token", null));

        UserDataManager.clearUserData();
        restartApp();

        assertFalse(UserDataManager.isLoggedIn());
        assertFalse(UserDataManager.hasUserInfo());
        assertNull(UserDataManager.getUserInfo());
        assertNull(settings().getString("token", null));
    }
}
