/*
 * Loads the account's order list and checks its two rows in order: the first a paid ticket with
 * its time, the second a refunded one. Tapping the first row must open OrderDetailActivity with
 * that order's id as a long extra.
 */
package com.ixreren.arena.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.util.List;

import org.junit.Test;

/** My orders, newest first, each with its status; one opened. */
public class OrderListTest extends ArenaServerTest {

    @Test
    public void myOrdersWithStatusThenOneOpened() throws Exception {
        loginAs("13800000001");
        OrderListActivity a = launch(OrderListActivity.class, OrderListActivity.newIntent(context));
        RecyclerView list = ((HTRecyclerView) a.findViewById(R.id.recycler_view)).getRecyclerView();
        // Both rows are awaited before any row text is read, because the list fills after the
        // server replies.
        waitUntil(() -> rowTexts(list).size() == 2);
        List<String> rows = rowTexts(list);
        assertTrue(rows.get(0), rows.get(0).contains("徐汇擂台门票") && rows.get(0).contains("已支付")
                && rows.get(0).contains("2024年5月20日 10:00:00"));
        assertTrue(rows.get(1), rows.get(1).contains("天河夜场门票") && rows.get(1).contains("已退款"));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 in getLongExtra makes a missing extra fail this assertion.
        assertEquals(900001L, next.getLongExtra("order_id", 0));
    }
}
