/*
 * Checks the refund status screen. For an order without a refund, the ticket name must not appear
 * once the waiting dialog closes. For a refunded order, tapping the detail header must open
 * RefundDetailActivity, which shows the ticket, the amount and the stated reason.
 */
package com.ixreren.arena.ui.order.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.order.OrderDetailActivity;
import com.ixreren.arena.widget.HTWaitingDialog;

import org.junit.Test;

/** A refunded order's header opens the refund's status; an order without one shows nothing. */
public class RefundDetailTest extends ArenaServerTest {

    @Test
    public void refundStatusFromOrderHeader() throws Exception {
        loginAs("13800000001");
        RefundDetailActivity none = launch(RefundDetailActivity.class, RefundDetailActivity.newIntent(context, "900001"));
        // Waiting for the waiting dialog to close makes the absent ticket name a result of the
        // server reply rather than of a page still loading.
        waitUntil(() -> !HTWaitingDialog.isShowing(none));
        assertFalse(shows(none.getWindow().getDecorView(), "徐汇擂台门票"));

        OrderDetailActivity order = launch(OrderDetailActivity.class, OrderDetailActivity.newIntent(context, 900002));
        waitUntil(() -> shows(order.getWindow().getDecorView(), "已退款"));
        // The order header is clickable; for this refunded order it starts RefundDetailActivity,
        // launched next from the recorded intent.
        order.findViewById(R.id.order_head_parent).performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), next.getComponent().getClassName());

        RefundDetailActivity a = launch(RefundDetailActivity.class, next);
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shows(root, "天河夜场门票"));
        assertTrue(shows(root, "25.00") && shows(root, "计划有变，去不了了"));
    }
}
