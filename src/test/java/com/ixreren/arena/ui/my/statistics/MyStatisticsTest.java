/*
 * Checks the career statistics screen for a logged-in account. With a token the server does not
 * know, the screen must show its empty view and hide the share button. With the real token, it
 * must list the account's games with win, loss and total counts, open GameActivity from a row's
 * detail link, and share through the share dialog. The shareDialog helper searches the activity's
 * fragments because the dialog is added as a fragment rather than held by the test.
 */
package com.ixreren.arena.ui.my.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.widget.HTShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My career table (record, one row a game, each opening its game) and sharing it. */
public class MyStatisticsTest extends ArenaServerTest {

    @Test
    public void careerTableListsMyGamesAndShares() throws Exception {
        loginAs("13800000001");
        LoginSender.getInstance().refreshUserInfo(this, null);
        waitUntil(UserDataManager::hasUserInfo);

        // a session the server no longer knows: empty table, nothing to share
        String token = UserDataManager.getToken();
        // The real token is kept and restored right after, so the second launch runs as the
        // logged-in account again.
        UserDataManager.setToken("expired");
        MyStatisticsActivity stale = launch(MyStatisticsActivity.class, MyStatisticsActivity.getStartIntent(context));
        waitUntil(() -> stale.findViewById(R.id.tv_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stale.findViewById(R.id.btn_share).getVisibility());
        UserDataManager.setToken(token);

        MyStatisticsActivity activity = launch(MyStatisticsActivity.class, MyStatisticsActivity.getStartIntent(context));
        MyStatisticsFragment fragment = activity.fragment;
        RecyclerView list = fragment.recyclerView;
        // The adapter holds five items while the total shows four games, and the first game row is
        // read at child 1. The wait therefore needs more than one laid-out child, not just the
        // item count.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 1);
        assertEquals("3", fragment.mWinCountView.getText().toString());
        assertEquals("1", fragment.mFailCountView.getText().toString());
        // Three wins plus one loss give the total of four.
        assertEquals("4", fragment.mTotalCountView.getText().toString());

        // newest game first: g3, 徐汇飞鹰 30 : 9 黄浦猛龙, 4 points, 1 of 9 shots
        View row = list.getChildAt(1);
        // The row's collected texts are the failure message, so a mismatch shows what the row
        // actually held.
        assertTrue(texts(row).toString(), shows(row, "徐汇飞鹰 vs 黄浦猛龙") && shows(row, "1-9"));
        assertEquals("4", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        row.findViewById(R.id.tv_detail).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

        activity.findViewById(R.id.btn_share).performClick();
        // The dialog fragment has a view only after it has been created, so both checks must pass
        // before its share target is clicked.
        waitUntil(() -> shareDialog(activity) != null && shareDialog(activity).getView() != null);
        shareDialog(activity).getView().findViewById(R.id.share_wechat).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the first HTShareDialog among the activity's fragments, or null when none has been
     * added yet. The wait above treats null as not ready.
     */
    private static HTShareDialog shareDialog(MyStatisticsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HTShareDialog) {
                return (HTShareDialog) f;
            }
        }
        return null;
    }
}
