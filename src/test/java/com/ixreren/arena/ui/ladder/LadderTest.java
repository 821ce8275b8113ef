/*
 * Walks the ladder through its filter chain. Home's rank tab lists players by score; the filter
 * screen opens a stadium search; the search result goes back to the filter, and the filter's
 * result goes back to Home. After that the ladder shows only the chosen stadium's players and its
 * name. Each finished activity's result intent is handed to its caller with receiveResult, in the
 * reverse order of launch. A last launch of the search screen checks the keyword history.
 */
package com.ixreren.arena.ui.ladder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.ladder.filter.LadderFilterActivity;
import com.ixreren.arena.ui.ladder.filter.LadderFilterStadiumSearchActivity;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The ladder ranks players; the filter narrows it to a stadium found by search, kept in history. */
public class LadderTest extends ArenaServerTest {

    @Test
    public void ladderFilteredByASearchedStadium() {
        // The controller is kept so that Home can be paused while the filter runs and resumed
        // after it.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(context)).setup();
        HomeActivity home = screen.get();
        home.findViewById(R.id.btn_home_match).performClick();
        // The rank button exists only once the Match tab's content is created, so the test waits
        // for it.
        waitUntil(() -> home.findViewById(R.id.btn_tab_rank) != null);
        home.findViewById(R.id.btn_tab_rank).performClick();
        LadderFragment page = Lists.find(home.getSupportFragmentManager(), LadderFragment.class);
        RecyclerView list = ((HTRecyclerView) page.getView().findViewById(R.id.recycle_view)).getRecyclerView();
        // The last-ranked name appearing marks the list as loaded.
        waitUntil(() -> Lists.rows(list).contains("南山小将"));
        // highest score first: 篮球小王子 1280, 天河飞人 1150, 浦东老炮 990, 南山小将 870
        List<String> ranked = Lists.rows(list);
        assertTrue(ranked.indexOf("篮球小王子") < ranked.indexOf("天河飞人") && ranked.indexOf("天河飞人") < ranked.indexOf("浦东老炮")
                && ranked.indexOf("浦东老炮") < ranked.indexOf("南山小将"));

        list.findViewById(R.id.filter_click).performClick();
        // Home is paused as if covered by the filter screen, then resumed only after its result
        // has been delivered.
        screen.pause();
        // The filter intent is kept because receiveResult needs it to match Home's request.
        Intent filterIntent = shadowOf(home).getNextStartedActivity();
        LadderFilterActivity filter = launch(LadderFilterActivity.class, filterIntent);
        filter.findViewById(R.id.btn_stadium).performClick();
        filter.findViewById(R.id.search_input).performClick();
        // The search intent is kept both for the result step and for the history check at the end.
        Intent searchIntent = shadowOf(filter).getNextStartedActivity();
        LadderFilterStadiumSearchActivity search = launch(LadderFilterStadiumSearchActivity.class, searchIntent);

        search.findViewById(R.id.search_btn).performClick();
        // An empty keyword is refused with this toast, and nothing is searched.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_input)).setText("徐汇");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView found = ((HTRecyclerView) search.findViewById(R.id.recycler_view)).getRecyclerView();
        waitUntil(() -> Lists.rows(found).contains("徐汇体育馆"));
        // Only stadiums matching 徐汇 are listed, so the Pudong stadium must be absent.
        assertFalse(Lists.rows(found).contains("浦东篮球公园"));
        // Tapping the first result row picks it and closes the search.
        found.getChildAt(0).performClick();
        assertTrue(search.isFinishing());

        shadowOf(filter).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Receiving the stadium makes the filter finish with its own result.
        assertTrue(filter.isFinishing());
        shadowOf(home).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Resuming Home after the result is what lets the ladder reload with the new filter.
        screen.resume();
        // 南山小将 must drop out, while 篮球小王子 is expected to stay at the chosen stadium.
        waitUntil(() -> !Lists.rows(list).contains("南山小将"));
        assertTrue(Lists.rows(list).contains("篮球小王子"));
        // The sticky header names the chosen stadium.
        assertEquals("徐汇体育馆", ((TextView) page.getView().findViewById(R.id.stick_city_stadium_name)).getText().toString());

        // the searched keyword is offered again next time
        LadderFilterStadiumSearchActivity again = launch(LadderFilterStadiumSearchActivity.class, searchIntent);
        // A new search screen shows 徐汇 in its history, so the keyword outlived the first search
        // screen.
        assertTrue(shows(again.findViewById(R.id.history_root), "徐汇"));
    }
}
