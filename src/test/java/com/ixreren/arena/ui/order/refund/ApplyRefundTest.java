/*
 * Applies for a refund of a paid order and checks that the order detail then shows the refund
 * under review. The order screen starts ApplyRefundActivity for a result. A press without a reason
 * must leave the page open, and the reason is picked from a dialog list. The success result is
 * then handed back to the order screen by hand through its shadow.
 */
package com.ixreren.arena.ui.order.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Apply for a paid order's refund with a chosen reason; the order then awaits review. */
public class ApplyRefundTest extends ArenaServerTest {

    @Test
    public void refundWithChosenReason() throws Exception {
        loginAs("13800000003");
        OrderDetailActivity order = launch(OrderDetailActivity.class, OrderDetailActivity.newIntent(context, 900004));
        View orderRoot = order.getWindow().getDecorView();
        waitUntil(() -> shows(orderRoot, "已支付"));
        order.findViewById(R.id.apply_refund).performClick();
        // The refund screen is started for a result. This same intent is needed later to route the
        // result back to the order screen.
        Intent request = shadowOf(order).getNextStartedActivityForResult().intent;

        ApplyRefundActivity a = launch(ApplyRefundActivity.class, request);
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shows(root, "徐汇擂台门票"));
        assertTrue(shows(root, "20.00"));

        // no reason chosen yet: nothing is sent
        a.findViewById(R.id.apply_refund).performClick();
        // The page stays open, since no reason has been chosen yet.
        assertFalse(a.isFinishing());

        a.findViewById(R.id.refund_reason).performClick();
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view);
        // The dialog's RecyclerView creates child views only once measured and laid out, so it
        // gets a fixed 720 by 2000 pixel frame here before its three reason rows are counted.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 720, 2000);
        assertEquals(3, reasons.getChildCount());
        // Child 1 is the second reason, and its text must appear in the refund_reason field.
        reasons.getChildAt(1).performClick();
        assertEquals("买错了", ((TextView) a.findViewById(R.id.refund_reason)).getText().toString());

        a.findViewById(R.id.apply_refund).performClick();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The shadow hands RESULT_OK to the order screen for the original request; the order's
        // status then changes to under review.
        shadowOf(order).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil(() -> shows(orderRoot, "退款审核中"));
    }
}
