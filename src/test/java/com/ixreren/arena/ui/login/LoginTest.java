/*
 * Checks both login modes against the server: a missing password is refused, a wrong one fails,
 * and the right one logs in. Then, with the stored user cleared, a second login activity logs in
 * by SMS code. After each success the user is read back from UserDataManager.
 */
package com.ixreren.arena.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password, or with phone and SMS code. */
public class LoginTest extends ArenaServerTest {

    @Test
    public void logsInWithPasswordOrCode() {
        LoginActivity login = launch(LoginActivity.class, LoginActivity.createIntent(context));
        type(login, R.id.phone_edit, "13800000001");
        login.findViewById(R.id.login_btn).performClick();
        // No wait is needed here: the missing password is reported as soon as the button is
        // clicked, before any request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.pwd_edit, "654321");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves no user id stored.
        assertNull(UserDataManager.getUserId());

        type(login, R.id.pwd_edit, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        // A successful login finishes with RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("篮球小王子", UserDataManager.getUserInfo().alias);

        // Clearing the stored user means the code login starts logged out, and its alias check
        // cannot pass on the first login's data.
        UserDataManager.clearUserData();
        // Started with a source code of 200; the test checks only that this path also logs in.
        LoginActivity byCode = launch(LoginActivity.class, LoginActivity.createIntentWithSourceCode(context, 200));
        // The code tab is chosen first, before the code-based fields are used.
        byCode.findViewById(R.id.tab_code).performClick();
        type(byCode, R.id.phone_edit, "13800000002");
        byCode.findViewById(R.id.get_code).performClick();
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(byCode, R.id.code_edit, server.validationCode("13800000002"));
        byCode.findViewById(R.id.login_btn).performClick();
        waitUntil(byCode::isFinishing);
        assertEquals("天河飞人", UserDataManager.getUserInfo().alias);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
