/*
 * Drives the profile screens against the test server, starting from a logged-in account whose user
 * info is loaded before the home screen opens. openProfile follows the My tab into MyInfoActivity.
 * editProfile changes sex, avatar, alias and height, then clears the cached user info and fetches
 * it again to check what the server stored. changePassword opens the password page from the
 * profile and tries a mismatched confirmation, a wrong old password and finally a correct change.
 * The alias and height asserted first are what the server returns for this account before any
 * edit.
 */
package com.ixreren.arena.ui.my.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.home.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My profile reached from the My tab (sex, avatar, nickname, height) and changing my password. */
public class MyInfoTest extends ArenaServerTest {

    /**
     * The user info is fetched and awaited before HomeActivity launches, so the My tab has data
     * when it is built. The my_info entry is polled for because that view exists only after the
     * tab click has been handled. The returned activity is launched from the intent the home
     * activity's shadow recorded, so it is exactly the screen the home screen asked for.
     */
    private MyInfoActivity openProfile() throws Exception {
        loginAs("13800000001");
        LoginSender.getInstance().refreshUserInfo(this, null);
        waitUntil(UserDataManager::hasUserInfo);
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_my).performClick();
        waitUntil(() -> home.findViewById(R.id.my_info) != null);
        home.findViewById(R.id.my_info).performClick();
        return launch(MyInfoActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void editProfile() throws Exception {
        MyInfoActivity activity = openProfile();
        EditText alias = activity.findViewById(R.id.edit_alias);
        EditText height = activity.findViewById(R.id.edit_height);
        // These starting values differ from the ones saved later, so the final server read shows
        // whether the save really happened.
        assertEquals("篮球小王子", alias.getText().toString());
        assertEquals("180", height.getText().toString());

        activity.findViewById(R.id.tv_sex).performClick();
        // The sex picker is a dialog posted through the main looper; idling first makes
        // getLatestDialog return that picker.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        // The label changes at once, but the stored user info changes only after the server round
        // trip. The value 2 is what the woman choice stores, and it is asserted again after the
        // final refresh.
        waitUntil(() -> UserDataManager.getUserInfo().sex == 2);

        // a new avatar from the gallery is uploaded and saved
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        // Mounted storage and the granted camera permission are set before the avatar click, so
        // that flow runs with both in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The decoded bytes of the embedded Base64 string go to a temp file ending in .png. Its
        // path is handed to GalleryFinal as the picked photo, so the gallery button returns this
        // file without a real picker.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        GalleryFinal.setPickedPhotos(Collections.singletonList(photo.getPath()));
        activity.findViewById(R.id.avatar).performClick();
        // Advancing the main looper by 300 ms lets the bottom dialog fragment tagged
        // base_bottom_dialog be added before it is looked up by that tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog")).getDialog()
                .findViewById(R.id.btn_gallery).performClick();
        // String.valueOf turns a null photoUrl into the text "null", so the condition stays false
        // instead of throwing while the upload is still running.
        waitUntil(() -> String.valueOf(UserDataManager.getUserInfo().photoUrl).contains("/files/"));

        // a height out of range is refused and the page stays
        alias.setText("飞翔的篮球");
        // A height of 300 is above the 230 cm bound the toast names, so the save is refused and
        // the activity must not finish.
        height.setText("300");
        // Back goes straight to onKeyDown, the path that validates and saves the form before the
        // page closes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("身高在100cm～230cm之间", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        height.setText("185");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A height of 185 lies within 100 to 230, so this back press saves, and the activity
        // finishes once the save completes.
        waitUntil(activity::isFinishing);
        // what the server now holds
        UserDataManager.saveUserInfo(null);
        LoginSender.getInstance().refreshUserInfo(this, null);
        waitUntil(UserDataManager::hasUserInfo);
        assertEquals("飞翔的篮球", UserDataManager.getUserInfo().alias);
        assertEquals(185, UserDataManager.getUserInfo().height);
        assertEquals(2, UserDataManager.getUserInfo().sex);
        assertTrue(UserDataManager.getUserInfo().photoUrl.contains("/files/"));
    }

    @Test
    public void changePassword() throws Exception {
        MyInfoActivity info = openProfile();
        // The password page is launched from the intent the profile activity's shadow recorded.
        info.findViewById(R.id.tv_pwd).performClick();
        ModifyPwdActivity activity = launch(ModifyPwdActivity.class, shadowOf(info).getNextStartedActivity());
        EditText old = activity.findViewById(R.id.edit_old_pwd);
        EditText pwd = activity.findViewById(R.id.edit_new_pwd);
        EditText confirm = activity.findViewById(R.id.edit_new_pwd_confirm);

        old.setText("123456");
        pwd.setText("abc123");
        // The confirmation differs from the new password by its last character. The mismatch toast
        // is asserted right after idling the looper, with no wait for a server reply.
        confirm.setText("abc124");
        activity.findViewById(R.id.finish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // The new password and its confirmation now match but the old one is wrong. The refusal
        // arrives asynchronously, hence the wait on the toast, and the page must stay open.
        old.setText("654321");
        confirm.setText("abc123");
        activity.findViewById(R.id.finish).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Only the old password changes back to the right one. The other two fields still hold the
        // matching values set above.
        old.setText("123456");
        activity.findViewById(R.id.finish).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast is awaited first, so the finish state is checked only after the change
        // has completed.
        assertTrue(activity.isFinishing());
    }
}
