/*
 * Registers a new phone number, then completes the four steps of the profile wizard in
 * UpdateInfoActivity, including an avatar upload and a name the server refuses. Each screen is
 * launched by hand from the intent the previous one started, so all stay alive together. That lets
 * the last check see that finishing the wizard also finishes register and login.
 */
package com.ixreren.arena.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.ui.login.update_info.UpdateInfoActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

import cn.finalteam.galleryfinal.GalleryFinal;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register with phone, code and the protocol, then the four-step profile wizard. */
public class RegisterTest extends ArenaServerTest {

    @Test
    public void registersAndCompletesTheProfile() throws Exception {
        LoginActivity login = launch(LoginActivity.class, LoginActivity.createIntent(context));
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = launch(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        register.findViewById(R.id.protocol).performClick();
        // The protocol screen is only opened and checked for its heading; registering goes on in
        // the register activity.
        Activity protocol = launch(ProtocolActivity.class, shadowOf(register).getNextStartedActivity());
        assertTrue(shows(protocol.getWindow().getDecorView(), "用户协议"));

        type(register, R.id.phone_edit, "13900000009");
        register.findViewById(R.id.get_code).performClick();
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.code_edit, server.validationCode("13900000009"));
        type(register, R.id.pwd_edit, "abc123");
        register.findViewById(R.id.reg_btn).performClick();
        // `peek` leaves the intent in place, so the later `getNextStartedActivity` still finds it
        // for the wizard.
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Storage state and camera and storage permissions are set before the wizard launches, so
        // they are in place when the avatar is picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        UpdateInfoActivity info = launch(UpdateInfoActivity.class, shadowOf(register).getNextStartedActivity());
        // An image is written to a temp file and set as GalleryFinal's picked photos, so choosing
        // the gallery returns it without any picker UI.
        File photo = File.createTempFile("face", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        GalleryFinal.setPickedPhotos(Collections.singletonList(photo.getPath()));
        info.findViewById(R.id.avatar).performClick();
        // Running the main looper 300 ms ahead lets the bottom dialog appear before it is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment chooser = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        chooser.getDialog().findViewById(R.id.btn_gallery).performClick();
        // The upload is done once the user's photo url points under the server's files path.
        waitUntil(() -> info.userInfo.photoUrl != null && info.userInfo.photoUrl.contains("/files/"));

        // A name the server rejects shows the tip and keeps next disabled; a valid name enables it
        // again.
        type(info, R.id.username_edit, "违禁球员");
        waitUntil(() -> info.findViewById(R.id.username_tips).getVisibility() == View.VISIBLE);
        assertFalse(info.findViewById(R.id.next_step).isEnabled());
        type(info, R.id.username_edit, "新秀");
        waitUntil(() -> info.findViewById(R.id.next_step).isEnabled());

        // Each step's next button moves to the following fragment; idling the main looper commits
        // that change before the next tag is looked up. Height, weight and birth date keep the
        // values the fragments start with.
        for (String step : new String[]{"UpdateNameFragment", "UpdateHeightWeightFragment", "UpdateBornDateFragment"}) {
            Fragment f = info.getSupportFragmentManager().findFragmentByTag(step);
            f.getView().findViewById(R.id.next_step).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The city step ends the wizard with its finish button instead of next.
        info.getSupportFragmentManager().findFragmentByTag("UpdateCityFragment").getView().findViewById(R.id.finish).performClick();
        waitUntil(info::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新秀", UserDataManager.getUserInfo().alias);
        // Finishing the wizard also closes the register and login activities beneath it.
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
