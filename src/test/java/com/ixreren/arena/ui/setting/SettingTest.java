/*
 * Opens SettingActivity the way a user does, from HomeActivity's My tab, first logged out and then
 * logged in. It checks the logout button, the version text, the mobile-network switch with its
 * confirm dialog, the about link and logging out. openSettings launches a new Home each time and
 * returns the settings screen from the intent Home started. Login state lives in UserDataManager,
 * which the logout step must leave without user info.
 */
package com.ixreren.arena.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.widget.SwitchButton;
import com.ixreren.framework.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings from the My tab: mobile-network switch, about, and logging out back to Home. */
public class SettingTest extends ArenaServerTest {

    /**
     * The My tab's content attaches after the click, so the test waits for my_setting to exist.
     * Clicking it only queues an intent, which is then launched by hand.
     */
    private SettingActivity openSettings() {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_my).performClick();
        waitUntil(() -> home.findViewById(R.id.my_setting) != null);
        home.findViewById(R.id.my_setting).performClick();
        return launch(SettingActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void switchAboutAndLogout() throws Exception {
        // logged out: the settings open, with nothing to log out from
        assertEquals(View.GONE, openSettings().findViewById(R.id.logout_btn).getVisibility());

        loginAs("13800000001");
        // loginAs alone does not give user info. refreshUserInfo fetches the profile, and
        // hasUserInfo turns true only once that profile arrives.
        LoginSender.getInstance().refreshUserInfo(this, null);
        waitUntil(UserDataManager::hasUserInfo);
        SettingActivity activity = openSettings();
        assertEquals("4.2.1", ((TextView) activity.findViewById(R.id.current_ver)).getText().toString());

        // turning mobile-network playing on asks first; cancelling leaves it off
        SwitchButton switchButton = activity.findViewById(R.id.switch_btn);
        switchButton.performClick();
        // Cancels the confirm dialog with its negative button. getBoolean is read with a default
        // of true, so the assertion holds only if false was actually stored under the key.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-thread work so the dialog's effects settle before the switch is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(switchButton.isChecked());
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("key_2g_open", true));

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.setting_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.logout_btn).performClick();
        // Logging out finishes the settings screen and starts Home. The user info must be cleared
        // by then.
        waitUntil(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(UserDataManager.hasUserInfo());
    }
}
