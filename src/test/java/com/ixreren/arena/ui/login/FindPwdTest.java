/*
 * Walks the password recovery flow end to end: from login's forgot link, a wrong code is refused,
 * the real code leads to the reset step, and the new password then logs in. The login activity
 * stays alive under the recovery page, so its fields are filled once the recovery page finishes.
 */
package com.ixreren.arena.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.ui.login.findpwd.FindPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recover the password with an SMS code, then log in with the new one. */
public class FindPwdTest extends ArenaServerTest {

    @Test
    public void resetsThePasswordWithACode() {
        LoginActivity login = launch(LoginActivity.class, LoginActivity.createIntent(context));
        login.findViewById(R.id.forget_pwd).performClick();
        // Robolectric does not start the next activity by itself; the intent recorded by the login
        // activity is launched by hand.
        FindPwdActivity find = launch(FindPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(find.findViewById(android.R.id.content), R.id.phone_edit, "13800000004");
        find.findViewById(R.id.get_code).performClick();
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fixed code the server is expected to reject, sent before the real one.
        type(find.findViewById(android.R.id.content), R.id.code_edit, "000000");
        find.findViewById(R.id.next_step).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The code comes from the server for that phone, so no SMS is needed.
        type(find.findViewById(android.R.id.content), R.id.code_edit, server.validationCode("13800000004"));
        find.findViewById(R.id.next_step).performClick();
        // The reset step is added as a tagged fragment once the code is accepted; idling the main
        // looper lets its view be created before it is read.
        waitUntil(() -> find.getSupportFragmentManager().findFragmentByTag("resetFragment") != null);
        shadowOf(Looper.getMainLooper()).idle();
        View reset = find.getSupportFragmentManager().findFragmentByTag("resetFragment").getView();
        // the button follows either field, so the confirmation may come first
        type(reset, R.id.pwd2_edit, "newpass1");
        type(reset, R.id.pwd_edit, "newpass1");
        // The reset button is checked as enabled once both fields hold the same password.
        assertTrue(reset.findViewById(R.id.reset).isEnabled());
        reset.findViewById(R.id.reset).performClick();
        waitUntil(find::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows the reset reached the server; the alias is the
        // account's own, unchanged by the reset.
        type(login.findViewById(android.R.id.content), R.id.phone_edit, "13800000004");
        type(login.findViewById(android.R.id.content), R.id.pwd_edit, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        assertEquals("南山小将", UserDataManager.getUserInfo().alias);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
