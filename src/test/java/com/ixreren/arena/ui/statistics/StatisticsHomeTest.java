/*
 * Checks HomeActivity's Statistics tab. Logged out, its button starts LoginActivity. After loginAs
 * and a profile refresh, the same button shows StatisticsHomeFragment, whose list holds a career
 * card followed by game rows. statistics finds that fragment among Home's fragments. games
 * collects the PlayerGameStatistics models of GameStatisticsItem rows and skips the card and other
 * items, so games are counted on their own. Clicking a game row must start GameActivity.
 */
package com.ixreren.arena.ui.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.PlayerGameStatistics;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Statistics tab asks for a login, then shows the career card and the recent games. */
public class StatisticsHomeTest extends ArenaServerTest {

    @Test
    public void statisticsTabShowsCareerCardAndRecentGames() throws Exception {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_statistics).performClick();
        // Logged out, the tab does not switch; it only starts the login screen.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        loginAs("13800000001");
        LoginSender.getInstance().refreshUserInfo(this, null);
        waitUntil(UserDataManager::hasUserInfo);
        home.findViewById(R.id.btn_home_statistics).performClick();

        // Both the fragment and its mRvList appear only after the click, so the wait null-checks
        // each before the list is used.
        waitUntil(() -> statistics(home) != null && statistics(home).mRvList != null);
        RecyclerView list = statistics(home).mRvList;
        // Waits for all four games and for the card, the first child, to show the name and the
        // score.
        waitUntil(() -> games(list).size() == 4 && shows(list.getChildAt(0), "篮球小王子") && shows(list.getChildAt(0), "1280"));
        View card = list.getChildAt(0);
        // 3 wins (g3, g6, g7), 1 loss (g1), score 1280
        assertTrue(texts(card).toString(), shows(card, "1280") && shows(card, "75"));
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_win)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_lose)).getText().toString());
        // newest game first
        List<PlayerGameStatistics> games = games(list);
        // The list runs newest first: g3 at index 0 and g6 last of the four.
        assertEquals("g3", games.get(0).getGameId());
        assertEquals("g6", games.get(3).getGameId());

        // Looks for the adapter position of the first game row, which comes after the card.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((ArenaFlexibleAdapter) list.getAdapter()).getItem(i) instanceof GameStatisticsItem) {
                row = i;
                break;
            }
        }
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        // Scrolling first lets the row get a view holder.
        list.scrollToPosition(row);
        final int position = row;
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View first = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(texts(first).toString(), shows(first, "飞鹰") && shows(first, "猛龙") && shows(first, "胜"));
        first.performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
    }

    private static StatisticsHomeFragment statistics(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatisticsHomeFragment) {
                return (StatisticsHomeFragment) f;
            }
        }
        return null;
    }

    private static List<PlayerGameStatistics> games(RecyclerView list) {
        List<PlayerGameStatistics> out = new ArrayList<>();
        ArenaFlexibleAdapter adapter = (ArenaFlexibleAdapter) list.getAdapter();
        // A null adapter makes games return an empty list instead of throwing, so the wait above
        // can poll it before the list is set up.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof GameStatisticsItem) {
                out.add((PlayerGameStatistics) ((GameStatisticsItem) adapter.getItem(i)).getModel());
            }
        }
        return out;
    }
}
