/*
 * Logs in through two social platforms whose users the test sets on UMShareAPI. The WeChat user
 * belongs to an account and signs straight in. The QQ user is sent to BindPhoneActivity to link a
 * phone by SMS code. The after-method clears both platform users so they don't carry into other
 * tests.
 */
package com.ixreren.arena.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with WeChat (a bound account) or QQ (not bound yet: bind a phone). */
public class ThirdLoginTest extends ArenaServerTest {

    @After
    public void signOutOfPlatforms() {
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setPlatformUser(SHARE_MEDIA.QQ, null);
    }

    @Test
    public void weChatLogsInAndQqBindsAPhone() {
        // This is the user the WeChat button gets back from the platform; it belongs to an account
        // with a known alias.
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-open-2", "unionid", "wx-union-u2", "screen_name", "飞人"));
        LoginActivity weChat = launch(LoginActivity.class, LoginActivity.createIntent(context));
        weChat.findViewById(R.id.wechat_login).performClick();
        waitUntil(weChat::isFinishing);
        assertEquals("天河飞人", UserDataManager.getUserInfo().alias);

        // The stored user is cleared so the second alias can come only from binding.
        UserDataManager.clearUserData();
        UMShareAPI.setPlatformUser(SHARE_MEDIA.QQ, Map.of("openid", "qq-open-9", "screen_name", "QQ球友"));
        LoginActivity qq = launch(LoginActivity.class, LoginActivity.createIntent(context));
        qq.findViewById(R.id.qq_login).performClick();
        // An unbound account does not finish login; it starts the bind page instead.
        waitUntil(() -> shadowOf(qq).peekNextStartedActivity() != null);
        Intent next = shadowOf(qq).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        BindPhoneActivity bind = launch(BindPhoneActivity.class, next);
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13800000003");
        bind.findViewById(R.id.bind_btn).performClick();
        // Checked without waiting: the missing code is refused as soon as the button is clicked,
        // before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.get_code).performClick();
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.code_edit)).setText(server.validationCode("13800000003"));
        bind.findViewById(R.id.bind_btn).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding logs the user in as the account that owns the phone, as its alias shows.
        assertEquals("浦东老炮", UserDataManager.getUserInfo().alias);
    }
}
