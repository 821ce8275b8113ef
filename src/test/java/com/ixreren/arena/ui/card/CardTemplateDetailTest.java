/*
 * Follows a template's detail through its join-status button. Logged out, the button opens the
 * login screen. A logged-in user who has not joined joins, and the screen closes with RESULT_OK.
 * Reopened, the screen shows quitting and sharing, and quitting after a confirmation closes it
 * again. Both the share panel and the quit confirmation use the framework dialog tag, and the
 * dialog helper finds them after draining the main looper.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.template_detail.CardTemplateDetailActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A template's detail; logged out joining asks for login; join it, share it, quit it. */
public class CardTemplateDetailTest extends ArenaServerTest {

    @Test
    public void joinShareAndQuit() throws Exception {
        CardTemplateDetailActivity loggedOut = open(3);
        waitUntil(() -> shows(root(loggedOut), "晒出我的球场"));
        loggedOut.findViewById(R.id.card_model_join_status).performClick();
        // The login screen is named by its class name, so this test does not import it.
        assertEquals("com.ixreren.arena.ui.login.LoginActivity",
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000004", "南山小将");

        CardTemplateDetailActivity other = open(3);
        waitUntil(() -> shows(root(other), "参加打卡"));
        other.findViewById(R.id.card_model_join_status).performClick();
        // Joining ends the screen with a toast and RESULT_OK, without leaving the user on the
        // detail.
        waitUntil(other::isFinishing);
        assertEquals("加入打卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());

        CardTemplateDetailActivity joined = open(3);
        // After joining, the same button reads 退出打卡 and the template's description is shown.
        waitUntil(() -> shows(root(joined), "退出打卡"));
        assertTrue(shows(root(joined), "拍下你打球的地方。"));
        joined.findViewById(R.id.invite).performClick();
        View panel = dialog(joined).getView();
        panel.findViewById(R.id.share_wechat).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        joined.findViewById(R.id.card_model_join_status).performClick();
        // Quitting asks first, and the right button confirms.
        dialog(joined).getView().findViewById(R.id.dialog_two_button_right_click).performClick();
        waitUntil(joined::isFinishing);
        assertEquals("退出打卡成功", ShadowToast.getTextOfLatestToast());
    }

    private CardTemplateDetailActivity open(int templateId) {
        CardTemplate template = new CardTemplate();
        template.templateId = templateId;
        return launch(CardTemplateDetailActivity.class, CardTemplateDetailActivity.getStartIntent(context, template));
    }

    /**
     * Drains the main looper so a dialog that was just shown is committed, then looks it up by the
     * framework tag. It returns null if no dialog was shown.
     */
    private static DialogFragment dialog(CardTemplateDetailActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
