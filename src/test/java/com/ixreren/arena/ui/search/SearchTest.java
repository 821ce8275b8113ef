/*
 * Exercises SearchActivity opened in league mode through one input and one result area. It covers
 * an empty submit, a keyword with results, a keyword without results, and a tap on the history
 * list. The result area is reused from search to search, so each wait checks what it shows and not
 * just its visibility. The history list is read from the local store that every search writes to.
 */
package com.ixreren.arena.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;

/** A search lists games, leagues, ... in tabs, opens on the caller's kind, and keeps the keywords. */
public class SearchTest extends ArenaServerTest {

    @Test
    public void searchShowsTabsEmptyMessageAndHistory() {
        SearchActivity a = launch(SearchActivity.class, SearchActivity.createIntent(context, SearchActivity.MODE_LEAGUE));
        EditText input = a.findViewById(R.id.search_input);
        View results = a.findViewById(R.id.search_result);

        // nothing typed: the hint turns red and nothing is searched
        a.findViewById(R.id.search_btn).performClick();
        // An empty submit only recolours the hint. The result area must stay hidden, meaning no
        // search ran.
        assertEquals(a.getResources().getColor(R.color.color_ff3c3c), input.getCurrentHintTextColor());
        assertFalse(results.getVisibility() == View.VISIBLE);

        input.setText("沪上");
        a.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> results.getVisibility() == View.VISIBLE && results.findViewById(R.id.tabLayout) != null);
        TabLayout tabs = results.findViewById(R.id.tabLayout);
        ViewPager pager = results.findViewById(R.id.viewPager);
        // This keyword yields two tabs. The pager starts on the league tab because the activity
        // was opened with MODE_LEAGUE.
        assertEquals(2, tabs.getTabCount());
        assertEquals("联赛", tabs.getTabAt(pager.getCurrentItem()).getText().toString());
        // The league rows live in the LeagueResultFragment's HTRecyclerView; Lists.rows is called
        // on that list before its text is checked.
        RecyclerView leagues = ((HTRecyclerView) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LeagueResultFragment).findFirst().get().getView().findViewById(R.id.htrecyclerview)).getRecyclerView();
        Lists.rows(leagues);
        assertTrue(shows(leagues, "沪上业余篮球联赛"));

        input.setText("无此内容");
        a.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> shows(results, "无此内容"));

        // clearing the input brings back the history, newest first; a keyword searches again
        input.setText("");
        ListView history = a.findViewById(R.id.search_history_listview);
        // After two searches the newest keyword sits at position 0, so position 1 holds the
        // earlier keyword that had results.
        assertEquals("无此内容", ((com.ixreren.arena.data.local.LocalHistory) history.getItemAtPosition(0)).getKeyword());
        shadowOf(history).performItemClick(1);
        // The wait also requires the no-result text to be gone, so it passes only once the new
        // results have replaced the old ones.
        waitUntil(() -> "沪上".equals(input.getText().toString()) && shows(results, "联赛") && !shows(results, "无此内容"));
    }
}
