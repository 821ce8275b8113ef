/*
 * Opens a league's detail page directly with a League that carries only an id and a made-up name,
 * works its four tabs in turn and then its favourite button. A second case checks that an unknown
 * id sends the page to an error screen. Tab lists are found through the activity's fragment
 * manager and read with `Lists.rows`, so every row counts, not only those the short window shows.
 */
package com.ixreren.arena.ui.league.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.league.detail.schedule.LeagueScheduleFragment;
import com.ixreren.arena.ui.league.detail.statistics.LeagueStatisticsFragment;
import com.ixreren.arena.ui.league.detail.team.LeagueTeamFragment;
import com.ixreren.arena.ui.league.detail.video.LeagueVideoFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A league's detail with its schedule (and filter), teams, statistics, videos and favourite. */
public class LeagueDetailTest extends ArenaServerTest {

    /**
     * The server is asked by id; the name is never checked, since the title is expected to show
     * the server's own name for the league instead.
     */
    private static League league(int id) {
        League league = new League();
        league.leagueId = id;
        league.leagueName = "联赛" + id;
        return league;
    }

    /**
     * Searches only the activity's top-level fragments, unlike `Lists.find`, and returns the first
     * fragment of the tab's type; the tab's view must already exist, so each list is looked up
     * after its tab is selected.
     */
    private static RecyclerView list(LeagueDetailActivity a, Class<? extends Fragment> tab, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Unlike `shows`, this lays the list out first and accepts a match on part of any row's text.
     */
    private static boolean anyRow(RecyclerView list, String text) {
        for (String t : Lists.rows(list)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tabsShowScheduleTeamsStatisticsVideosAndFavourite() throws Exception {
        loginAs("13800000002");
        LeagueDetailActivity a = launch(LeagueDetailActivity.class, LeagueDetailActivity.createIntent(context, league(1)));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Four tabs and the server's league name in the title together mean the detail has loaded
        // and replaced the placeholder name.
        waitUntil(() -> tabs.getTabCount() == 4 && shows(a.findViewById(R.id.tv_title), "沪上业余篮球联赛"));

        RecyclerView schedule = list(a, LeagueScheduleFragment.class, R.id.rv_list);
        // Waiting for the third round means the schedule has arrived before the earlier rounds are
        // checked.
        waitUntil(() -> anyRow(schedule, "第3轮"));
        assertTrue(anyRow(schedule, "第1轮") && anyRow(schedule, "第2轮"));

        // the filter row opens the filter; "ended" leaves the two finished rounds
        Lists.rows(schedule);
        // Clicks the arrow of every laid-out row that has one; rows without it return null from
        // `findViewById` and are skipped.
        for (int i = 0; i < schedule.getChildCount(); i++) {
            View arrow = schedule.getChildAt(i).findViewById(R.id.iv_arrow);
            if (arrow != null) {
                arrow.performClick();
            }
        }
        waitUntil(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
        PopupWindow filter = shadowOf(a.getApplication()).getLatestPopupWindow();
        // Picking the ended state and confirming should reload the schedule with round three gone
        // and round two kept.
        filter.getContentView().findViewById(R.id.btn_ended).performClick();
        filter.getContentView().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> !anyRow(schedule, "第3轮") && anyRow(schedule, "第2轮"));

        // Selecting a tab creates its fragment, which is why each tab's list is looked up only
        // after this.
        tabs.getTabAt(1).select();
        RecyclerView teams = list(a, LeagueTeamFragment.class, R.id.rv_list);
        waitUntil(() -> anyRow(teams, "飞鹰") && anyRow(teams, "火箭"));

        tabs.getTabAt(2).select();
        RecyclerView statistics = list(a, LeagueStatisticsFragment.class, R.id.recycler_view);
        waitUntil(() -> anyRow(statistics, "A组") && anyRow(statistics, "B组"));
        // The leaderboard switch is found among each row's touchable views by its label and
        // clicked.
        for (int i = 0; i < statistics.getChildCount(); i++) {
            for (View v : statistics.getChildAt(i).getTouchables()) {
                if (shows(v, "得分榜")) {
                    v.performClick();
                }
            }
        }
        // A player row appearing shows that the chosen board has loaded into the same list.
        waitUntil(() -> anyRow(statistics, "张伟"));

        tabs.getTabAt(3).select();
        RecyclerView videos = list(a, LeagueVideoFragment.class, R.id.rv_list);
        waitUntil(() -> anyRow(videos, "赵鹏 绝杀") && anyRow(videos, "张伟 快攻上篮"));

        // The test logged in at the start; the favourite's result is seen only through its toast.
        a.findViewById(R.id.btn_favorite).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownLeagueOpensTheErrorPage() {
        // An id the server has no league for.
        LeagueDetailActivity a = launch(LeagueDetailActivity.class, LeagueDetailActivity.createIntent(context, league(99)));
        // The page finishes itself, and the next activity it started is the error page.
        waitUntil(a::isFinishing);
        assertEquals(SimpleErrorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
