/*
 * Saves eleven keywords, k0 to k10, then saves k3 again. The repeat moves k3 to the front instead
 * of adding a second entry, and the cap of ten drops the oldest one, k0. That gives exactly the
 * expected ten-item list, newest first.
 */
package com.ixreren.arena.ui.search;

import static org.junit.Assert.assertEquals;

import com.ixreren.arena.data.local.LocalHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search page keeps its last ten keywords in the local database, newest first, once each. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void recentKeywordsNewestFirstWithoutRepeats() {
        SearchDbManager db = SearchDbManager.getInstance();
        for (int i = 0; i <= 10; i++) {
            db.saveHistory(new LocalHistory("k" + i));
        }
        db.saveHistory(new LocalHistory("k3"));

        List<String> keywords = new ArrayList<>();
        for (LocalHistory history : db.getRecentHistory()) {
            keywords.add(history.getKeyword());
        }
        assertEquals(Arrays.asList("k3", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k2", "k1"), keywords);
    }
}
