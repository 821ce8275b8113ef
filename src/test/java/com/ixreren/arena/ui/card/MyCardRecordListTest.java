/*
 * Checks the personal record feed twice. Launched logged out, the list is hidden and its adapter
 * holds no data. After login, a fresh launch loads three records in order, the first row shows its
 * card day line, and tapping that row starts the record detail screen. The helpers reach through
 * the HTRecyclerView wrapper to its inner RecyclerView and the adapter's data list.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.ui.challenge_activity.record.RecordDetailActivity;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;

/** My records of every card, newest first; logged out the feed shows its error state. */
public class MyCardRecordListTest extends ArenaServerTest {

    @Test
    public void myFeedOpensRecordDetail() throws Exception {
        MyCardRecordListActivity loggedOut = launch(MyCardRecordListActivity.class, MyCardRecordListActivity.createIntent(context));
        RecyclerView none = list(loggedOut);
        // Logged out, the inner list is hidden instead of filled, which is the feed's error state.
        waitUntil(() -> none.getVisibility() == View.GONE);
        assertEquals(0, data(none).size());

        loginAs("13800000001");
        MyCardRecordListActivity feed = launch(MyCardRecordListActivity.class, MyCardRecordListActivity.createIntent(context));
        RecyclerView list = list(feed);
        // Both conditions are needed because the data can arrive before any row is laid out, and
        // getChildAt(0) below needs a row.
        waitUntil(() -> data(list).size() == 3 && list.getChildCount() > 0);
        // The order is checked at both ends of the three items, index 0 and index 2.
        assertEquals("挑战第一天", ((CardRecord) data(list).get(0)).content);
        assertEquals("今天投了100个，手感不错", ((CardRecord) data(list).get(2)).content);
        View first = list.getChildAt(0);
        assertTrue(shows(first, "坚持「夏季21天挑战」第1天"));
        first.performClick();
        // Robolectric only records the intent the click started, so the test checks the target
        // class instead of a running screen.
        Intent detail = shadowOf(feed).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    private static RecyclerView list(MyCardRecordListActivity activity) {
        return ((HTRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    private static java.util.List<?> data(RecyclerView list) {
        return ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getData();
    }
}
