/*
 * Opens team t1's detail screen and waits until its games list has a statistics summary and at
 * least three items. It then lays the list out, clicks the row holding the statistics view and
 * checks that the statistics screen was requested. That recorded intent is launched, and the
 * list's size is compared with the played count shown at its top. Last, the screen is shared to
 * WeChat, and the test waits for the confirming toast.
 */
package com.ixreren.arena.ui.team.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.arena.ui.team.game.TeamGameListFragment;
import com.ixreren.arena.widget.HTShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A team's record opens its statistics, a row for each finished game under the summary,
 * which are then shared.
 */
public class TeamStatisticsTest extends ArenaServerTest {

    /**
     * Returns null until a TeamGameListFragment has created its view. Callers therefore poll this
     * helper rather than reading it once.
     */
    private static RecyclerView games(TeamDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment can be attached before its view exists. Skipping it avoids a
            // NullPointerException while the screen is still starting.
            if (f instanceof TeamGameListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    @Test
    public void recordOpensStatisticsThatAreShared() {
        final TeamDetailActivity detail = launch(TeamDetailActivity.class,
                TeamDetailActivity.newIntentWithTeamId(context, "t1"));
        // The list is fetched again on each poll because it may not exist yet. The cast only holds
        // while the games list uses ArenaFlexibleAdapter.
        waitUntil(() -> games(detail) != null && games(detail).getAdapter().getItemCount() >= 3
                && ((ArenaFlexibleAdapter) games(detail).getAdapter()).getItemCountOfTypes(R.layout.item_team_statistics_summary) > 0);
        RecyclerView games = games(detail);
        // A RecyclerView binds child views only in a layout pass. A 480 by 2000 pixel box makes
        // the rows that fit in that height into children that getChildAt can reach.
        games.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 480, 2000);
        // Keeps the last laid-out child that contains a statistics view. If there is none, record
        // stays null, and the click below fails the test with a NullPointerException.
        View record = null;
        for (int i = 0; i < games.getChildCount(); i++) {
            if (games.getChildAt(i).findViewById(R.id.statistics_view) != null) {
                record = games.getChildAt(i);
            }
        }
        record.performClick();
        // Robolectric records the started intent instead of opening the screen, so the same intent
        // is launched by hand below.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeamStatisticsActivity.class.getName(), intent.getComponent().getClassName());

        final TeamStatisticsActivity statistics = launch(TeamStatisticsActivity.class, intent);
        final RecyclerView rows = statistics.findViewById(R.id.list);
        // More than one row means at least one game row has arrived after the header.
        waitUntil(() -> rows.getAdapter().getItemCount() > 1);
        // For example, a shown count of "5" expects six rows. Text that is not a number throws
        // NumberFormatException.
        int played = Integer.parseInt(((TextView) statistics.findViewById(R.id.total_count)).getText().toString());
        // a header row, then one row a finished game
        assertEquals(played + 1, rows.getAdapter().getItemCount());

        View share = statistics.findViewById(R.id.btn_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Runs the work the share click posted, so the dialog fragment has been added before the
        // search below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // If no HTShareDialog was added, dialog stays null and the next line fails.
        HTShareDialog dialog = null;
        for (Fragment f : statistics.getSupportFragmentManager().getFragments()) {
            if (f instanceof HTShareDialog) {
                dialog = (HTShareDialog) f;
            }
        }
        // The WeChat button is looked up in the fragment's Dialog, not in its view.
        dialog.getDialog().findViewById(R.id.share_wechat).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
