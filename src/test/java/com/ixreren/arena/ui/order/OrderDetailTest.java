/*
 * Checks the order detail screen. An order id of 0 must finish the activity at once. For a paid
 * order, the number, status, ticket, quantity, venue, payment channel and time must come from the
 * server. The enabled refund button must start ApplyRefundActivity with the order id.
 */
package com.ixreren.arena.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.order.refund.ApplyRefundActivity;

import org.junit.Test;

/** An order's detail, its refund button; an order without id is not opened. */
public class OrderDetailTest extends ArenaServerTest {

    @Test
    public void paidOrderOffersRefund() throws Exception {
        loginAs("13800000001");
        // With an id of 0, the activity is already finishing right after launch, without any wait.
        assertTrue(launch(OrderDetailActivity.class, OrderDetailActivity.newIntent(context, 0)).isFinishing());

        OrderDetailActivity a = launch(OrderDetailActivity.class, OrderDetailActivity.newIntent(context, 900001));
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shows(root, "订单号：900001"));
        assertTrue(shows(root, "已支付") && shows(root, "徐汇擂台门票(仅限") && shows(root, "x2")
                && shows(root, "场馆名称：徐汇体育馆") && shows(root, "支付渠道：支付宝") && shows(root, "2024年5月20日 10:00:00"));
        assertTrue(a.findViewById(R.id.apply_refund).isEnabled());

        a.findViewById(R.id.apply_refund).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened with a numeric id, but the refund screen receives it as a String
        // extra.
        assertEquals("900001", next.getStringExtra("extra_order_id"));
    }
}
