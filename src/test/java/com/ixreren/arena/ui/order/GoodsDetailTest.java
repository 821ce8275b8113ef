package com.ixreren.arena.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrozo.app.android.smartcourt.wxapi.WXPayEntryActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Buy a battle ticket with a coupon and pay by WeChat; the order stays unpaid. */
public class GoodsDetailTest extends ArenaServerTest {

    /** A tap, then the main looper runs (a button takes no second tap before that). */
    private static void tap(GoodsDetailActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void redeem(GoodsDetailActivity a, String code) {
        ((EditText) a.findViewById(R.id.voucher_input)).setText(code);
        tap(a, R.id.voucher_action);
    }

    @Test
    public void couponThenWechatPayLeavesOrderUnpaid() throws Exception {
        loginAs("13800000004");
        // as the battle screen opens it when one ticket is missing
        GoodsDetailActivity a = launch(GoodsDetailActivity.class,
                GoodsDetailActivity.createIntent(context, "1", 1, 1, "2030-06-08 14:00:00"));
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shows(root, "徐汇擂台门票"));
        assertTrue(shows(root, "共 ￥ 20") && ((CheckedTextView) a.findViewById(R.id.tv_alipay)).isChecked());

        tap(a, R.id.voucher_checkbox);
        redeem(a, "");
        assertEquals("请输入优惠券", ShadowToast.getTextOfLatestToast());
        redeem(a, "NOPE");
        waitUntil(() -> ((TextView) a.findViewById(R.id.voucher_status)).length() > 0);
        redeem(a, "summer10");
        waitUntil(() -> shows(root, "共 ￥ 10"));

        tap(a, R.id.tv_wechat_pay);
        tap(a, R.id.btn_buy);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx-4"));
        try {
            tap(a, R.id.btn_buy);
            waitUntil(() -> !HTWaitingDialog.isShowing(a));
            // WeChat calls its pay entry back; the test says the payment went through
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            PayResp resp = new PayResp();
            resp.errCode = 0;
            entry.onResp(resp);
            waitUntil(() -> a.isFinishing());
        } finally {
            UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        // the backend has not been paid: the order shows as waiting for payment
        OrderDetailActivity order = launch(OrderDetailActivity.class, next);
        View detail = order.getWindow().getDecorView();
        waitUntil(() -> shows(detail, "待支付"));
        assertTrue(shows(detail, "徐汇擂台门票") && shows(detail, "￥ 10.00") && !shows(detail, "支付渠道"));
    }
}
