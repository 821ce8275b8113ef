/*
 * Receives WeChat payment results. The SDK's handleIntent routes the launching intent, or a later
 * one, to onResp, which shows a toast, posts the result code on EventBus and closes the activity.
 */
package com.welrozo.app.android.smartcourt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixreren.arena.Event;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the reply being handled when
        // the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Codes 0, -1 and -2 get success, failure and cancellation toasts. Any other code shows no
        // toast but is still posted, so subscribers such as GoodsDetailActivity see every result.
        int errCode = resp.errCode;
        Logger.info("onPayFinish, errCode = " + resp.errCode);
        if (errCode == 0) {
            CommonUtil.showToast("支付成功");
        } else if (errCode == -1) {
            CommonUtil.showToast("支付失败");
        } else if (errCode == -2) {
            CommonUtil.showToast("取消支付");
        }
        EventBus.getDefault().post(new Event.PayResultEvent(errCode));
        finish();
    }
}
