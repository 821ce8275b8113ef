package com.ixreren.arena.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.webview.WebViewActivity;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The start behind its permission gate, and the splash ad it shows on a later start. */
public class SplashActivityTest extends ArenaServerTest {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A device with its storage mounted; the start's singletons as in a new process (Robolectric keeps static fields from test to test). */
    @Before
    public void newProcess() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AdDbManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "instance", null);
        SharedPreferencesUtils.initializeInstance(context, ArenaGameApplication.PREFS_NAME);
    }

    /** Starts the launcher screen with the permissions held and returns the screen it hands over to. */
    private Intent start() {
        SplashActivity splash = launch(SplashActivity.class, SplashActivity.createIntent(context));
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    @Test
    public void permissionGateThenSavedLoginConfigAndHome() throws Exception {
        loginAs("13800000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivity.createIntent(context)).setup().get();
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        // refused: the dialog that leads to the settings, and no start
        splash.onRequestPermissionsResult(11, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG);
        assertTrue(shows(dialog.getDialog().getWindow().getDecorView(), "需要获取手机状态、读写存储空间权限"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf((Application) context).grantPermissions(PERMISSIONS);
        Intent next = start();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // the saved token logged the user in again, and the settings came from the server
        waitUntil(() -> UserDataManager.hasUserInfo() && SharedPreferencesUtils.getInstance().getString("needTips") != null);
        assertEquals("13800000001", UserDataManager.getUserInfo().phone);
        HomeActivity home = launch(HomeActivity.class, next);
        assertTrue(home.findViewById(R.id.btn_home_statistics).isSelected());
    }

    /** The system's permission screen, which only pauses the splash, answers the request it was started with. */
    private static void answer(ActivityController<SplashActivity> controller, Intent asked, int result) {
        controller.pause();
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        shadowOf(controller.get()).receiveResult(asked, Activity.RESULT_OK, answer);
        controller.resume();
    }

    @Test
    public void answerOnThePermissionScreenIsAskedOnceAndStartsHomeOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, SplashActivity.createIntent(context)).setup();
        SplashActivity splash = controller.get();
        // refused: back on the splash, no second ask
        answer(controller, shadowOf(splash).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // back from the settings screen without them: asked again; granted: one start, one home
        controller.pause().stop().restart().resume();
        Intent asked = shadowOf(splash).getNextStartedActivity();
        shadowOf((Application) context).grantPermissions(PERMISSIONS);
        answer(controller, asked, PackageManager.PERMISSION_GRANTED);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laterStartShowsTheAdAndItsLink() {
        shadowOf((Application) context).grantPermissions(PERMISSIONS);
        // the first start only fetches the ad's picture
        assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());
        waitUntil(() -> AdManager.getInstance(context).getSplashAd() != null);

        Intent next = start();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        AdActivity ad = launch(AdActivity.class, next);
        assertTrue(shows(ad.getWindow().getDecorView(), "跳过 3s"));
        ad.findViewById(R.id.img).performClick();
        Intent web = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/activity/5", web.getStringExtra("web_url"));
        // back from the page: home
        shadowOf(ad).receiveResult(web, 0, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }
}
