/*
 * Checks the My tab's message badge and inbox, first as a guest and then logged in. After login
 * the user info is refreshed before Home launches. The badge then shows the unread count and the
 * inbox lists system messages. Tapping the unread one clears its dot and opens its challenge, and
 * returning to the My tab recounts the unread messages.
 */
package com.ixreren.arena.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.challenge_activity.ChallengeActivity;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The My tab's unread badge, the inbox tabs, and a tapped message marked read and opened. */
public class MessageInboxTest extends ArenaServerTest {

    @Test
    public void badgeInboxAndOpenMessage() throws Exception {
        // without login the inbox entry asks for login first
        HomeActivity guest = launch(HomeActivity.class, HomeActivity.createIntent(context));
        // The My page builds its views only after its button is clicked, so the lookups wait for
        // them.
        guest.findViewById(R.id.btn_home_my).performClick();
        waitUntil(() -> guest.findViewById(R.id.my_message) != null);
        guest.findViewById(R.id.my_message).performClick();
        // A guest tapping the inbox is sent to login instead of the inbox.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000001");
        // User info is refreshed and waited for before Home launches, so the My page starts with a
        // logged-in user whose info is loaded.
        LoginSender.getInstance().refreshUserInfo(this, null);
        waitUntil(UserDataManager::hasUserInfo);
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_my).performClick();
        waitUntil(() -> home.findViewById(R.id.tv_message_badge) != null);
        TextView badge = home.findViewById(R.id.tv_message_badge);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // Three unread in all; only one of them is in the system list below, so two remain once it
        // is read.
        assertEquals("3", badge.getText().toString());

        home.findViewById(R.id.my_message).performClick();
        MessageListActivity inbox = launch(MessageListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = ((HTRecyclerView) inbox.findViewById(R.id.rv_list)).getRecyclerView();
        // Two system rows, counted from the list's own layout rather than through `Lists.rows`.
        waitUntil(() -> list.getChildCount() == 2);
        // system messages, newest first; the unread one has its dot
        assertEquals("比赛结束", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_unread).getVisibility());

        // A real touch at the row's centre, since its position is relative to the list that
        // receives the events; a down and up 50 ms apart make the tap.
        View row = list.getChildAt(1);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Once read, the dot becomes INVISIBLE, not GONE.
        waitUntil(() -> list.getChildAt(1).findViewById(R.id.iv_unread).getVisibility() == View.INVISIBLE);
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), opened.getComponent().getClassName());
        // The message passes its challenge's card id as a string extra.
        assertEquals("5", opened.getStringExtra("cardId"));

        // back on the My tab only the two other unread messages count
        home.findViewById(R.id.btn_home_discover).performClick();
        // Idling the main looper lets the switch to the discover tab finish before the My tab is
        // clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_home_my).performClick();
        waitUntil(() -> "2".contentEquals(badge.getText()));
    }
}
