/*
 * Drives the Match tab of HomeActivity. It waits for the game list, switches the status filter to
 * ended games, then narrows the location to a city and a district, checking after each step which
 * games remain by scanning the row texts. The filters are chosen from popup windows found through
 * Robolectric's record of the latest popup, so each popup is read right after the click that opens
 * it. Finally it opens a game row and the want-live button and checks the started activities.
 */
package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.other.WantLiveHelpActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;

/** The Match tab lists games not yet ended, then ended ones of a city's district, and opens one. */
public class GameListTest extends ArenaServerTest {

    /**
     * Matches a substring of any row's text, so a team name is found even inside a longer row.
     */
    private static boolean has(RecyclerView list, String text) {
        return Lists.rows(list).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void gamesByStatusCityAndDistrict() {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_match).performClick();
        waitUntil(() -> Lists.find(home.getSupportFragmentManager(), GameListFragment.class) != null);
        View page = Lists.find(home.getSupportFragmentManager(), GameListFragment.class).getView();
        RecyclerView list = ((HTRecyclerView) page.findViewById(R.id.rv_list)).getRecyclerView();
        waitUntil(() -> has(list, "闪电"));
        // 火箭 must be absent here because its game is expected to be listed only once ended games
        // are selected.
        assertTrue(has(list, "未结束") && has(list, "飞鹰") && has(list, "猛龙") && !has(list, "火箭"));

        // ended games only
        list.findViewById(R.id.btn_filter_status).performClick();
        // findViewWithTag compares with equals, so the int 2 is boxed and matches only a view
        // tagged with the Integer 2.
        View ended = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(2);
        ended.performClick();
        waitUntil(() -> has(list, "火箭"));
        // The absence of 未开始 shows that games not yet started were dropped by the filter.
        assertTrue(has(list, "已结束") && has(list, "雄狮") && !has(list, "未开始"));

        // Shanghai, then its Xuhui district: only the games of the Xuhui stadium stay
        list.findViewById(R.id.btn_filter_location).performClick();
        PopupWindow cities = shadowOf(home.getApplication()).getLatestPopupWindow();
        // The city list lives inside the popup's own HTRecyclerView, which loads its rows
        // asynchronously.
        RecyclerView cityList = ((HTRecyclerView) cities.getContentView().findViewById(R.id.list)).getRecyclerView();
        waitUntil(() -> Lists.rows(cityList).contains("上海"));
        Lists.tap(cityList, "上海");
        // Tapping a city opens a second popup, so the latest popup is now the district one.
        PopupWindow districts = shadowOf(home.getApplication()).getLatestPopupWindow();
        waitUntil(() -> shows(districts.getContentView(), "徐汇区"));
        // Every touchable view that shows the district name is clicked, since no single row view
        // is looked up.
        for (View v : districts.getContentView().getTouchables()) {
            if (shows(v, "徐汇区")) {
                v.performClick();
            }
        }
        // 雄狮 must disappear while 飞鹰 stays, which separates the Xuhui games from the other
        // Shanghai games.
        waitUntil(() -> !has(list, "雄狮") && has(list, "飞鹰"));
        // The location label is expected to join city and district into one text.
        assertTrue(has(list, "上海徐汇区"));

        Lists.row(list, "猛龙").performClick();
        // getNextStartedActivity removes the intent from the queue, so the want-live check below
        // sees only its own launch.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        page.findViewById(R.id.btn_want_live).performClick();
        assertEquals(WantLiveHelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
