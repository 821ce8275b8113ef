/*
 * Drives the bind flow end to end against the test server. It opens a team's member list and finds
 * the row of an unbound player. It follows that row's bind button to PlayerBindActivity and
 * requests an SMS code for a phone number. It submits a wrong code first, then the code the server
 * issued. Two pieces of state connect the steps: the server, which records the issued code per
 * phone number, and UserDataManager, whose logged-in flag the last assertions read.
 */
package com.ixreren.arena.ui.player.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.ui.team.member.TeamMemberListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A visitor binds himself to an unbound player of a team's member list with his phone and
 * the SMS code; a wrong code is refused.
 */
public class PlayerBindTest extends ArenaServerTest {

    @Test
    public void bindWithPhoneAndCode() {
        final TeamMemberListActivity members = launch(TeamMemberListActivity.class,
                TeamMemberListActivity.newIntent(context, "t5", false, false));
        final RecyclerView rv = members.findViewById(R.id.rv_list);
        // The adapter fills asynchronously from the server, so the test waits for at least two
        // rows before laying the list out.
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        // Robolectric does not lay out RecyclerView children by itself. Measuring and laying out a
        // 480x2000 box forces view holders to be created, so getChildCount and getChildAt below
        // see real rows instead of none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        View sun = null;
        // Only laid-out children are scanned. If the player's row is not among them, sun stays
        // null and the click below throws a NullPointerException.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), "孙亮")) {
                sun = rv.getChildAt(i);
            }
        }
        sun.findViewById(R.id.tv_bind).performClick();
        // Under Robolectric the click only queues the intent. The test takes it from the shadow
        // and launches the next screen by hand.
        Intent intent = shadowOf(members).getNextStartedActivity();
        assertEquals(PlayerBindActivity.class.getName(), intent.getComponent().getClassName());

        final PlayerBindActivity bind = launch(PlayerBindActivity.class, intent);
        assertTrue(shows(bind.findViewById(R.id.fragment_container), "我是\"南山闪电\"13号球员——孙亮"));
        View getCode = bind.findViewById(R.id.btn_get_verification_code);
        ((EditText) bind.findViewById(R.id.edit_phone_number)).setText("13900000012");
        getCode.performClick();
        // Polling until the server holds a code for this number ensures the request arrived before
        // any code is submitted.
        waitUntil(() -> server.validationCode("13900000012") != null);

        EditText code = bind.findViewById(R.id.edit_verification_code);
        // A fixed code the test treats as wrong. The refusal toast must show before the issued
        // code is tried.
        code.setText("000000");
        bind.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));

        // Reads back the code the server issued for the same number, so this second submit is the
        // one that binds and logs in.
        code.setText(server.validationCode("13900000012"));
        bind.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> shows(bind.findViewById(R.id.fragment_container), "你已绑定南山闪电的13号球员孙亮"));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_share).getVisibility());
        assertTrue(UserDataManager.isLoggedIn());
        assertEquals("绑定成功", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
    }
}
