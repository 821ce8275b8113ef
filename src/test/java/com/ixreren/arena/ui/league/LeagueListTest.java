/*
 * Drives the league page from Home's match button and league tab, through a city filter, to one
 * league's detail, checking rows by the text they show. The same `list` reference is read before
 * and after filtering, so the filter changes the rows of the page's existing list rather than
 * opening a new screen.
 */
package com.ixreren.arena.ui.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;

/** The Match tab's league page lists leagues, narrows them to a city, and opens one. */
public class LeagueListTest extends ArenaServerTest {

    @Test
    public void leaguesByCityOpenTheirDetail() {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_match).performClick();
        // The league tab button exists only once the match page has built its views, so it is
        // waited for before being clicked.
        waitUntil(() -> home.findViewById(R.id.btn_tab_league) != null);
        home.findViewById(R.id.btn_tab_league).performClick();
        LeagueListFragment page = Lists.find(home.getSupportFragmentManager(), LeagueListFragment.class);
        RecyclerView list = ((HTRecyclerView) page.getView().findViewById(R.id.rv_list)).getRecyclerView();
        // Rows arrive from the server, so the test waits for them; `Lists.rows` lays the list out
        // at full height so rows past the short test window also count.
        waitUntil(() -> Lists.rows(list).size() > 0);
        assertTrue(shows(list, "羊城杯") && shows(list, "沪上业余篮球联赛") && shows(list, "徐汇春季杯"));

        page.getView().findViewById(R.id.filter).performClick();
        // The city choices appear in a popup window, which Robolectric's application shadow
        // records as the latest one.
        PopupWindow cities = shadowOf(home.getApplication()).getLatestPopupWindow();
        RecyclerView cityList = ((HTRecyclerView) cities.getContentView().findViewById(R.id.list)).getRecyclerView();
        // The first check reads only rows already laid out; the second lays the popup's list out
        // first and needs a row whose whole text matches.
        waitUntil(() -> shows(cityList, "深圳") || Lists.rows(cityList).contains("深圳"));
        // The city rows react to touches, not clicks, so a down and up pair is sent.
        Lists.tap(cityList, "深圳");
        // Waiting for a league from another city to disappear, and for some row to remain, tells
        // the filtered list apart from both the old one and a list emptied mid-reload.
        waitUntil(() -> !shows(list, "沪上业余篮球联赛") && Lists.rows(list).size() > 0);
        assertTrue(shows(list, "羊城杯"));
        assertEquals("深圳", ((android.widget.TextView) page.getView().findViewById(R.id.filter_text)).getText().toString());

        // The detail page receives the whole League as a parcelable extra, and its id must be the
        // one the server gives this league.
        Lists.row(list, "羊城杯").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LeagueDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((League) next.getParcelableExtra(LeagueDetailActivity.EXTRA_LEAGUE)).leagueId);
    }
}
