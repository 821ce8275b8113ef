/*
 * Shows a locally stored ad image full screen with a per-second skip countdown, then opens the
 * home screen and closes itself. The AdDetail arrives as a parcelable extra, and the handler
 * decrements its during field in place. Because of that, onStop and onRestart can drop and re-post
 * the pending tick while keeping the seconds that remain. Image taps, skip taps and the end of the
 * countdown each report an action code through AdSender. The screen also moves on when a web page
 * opened from the image returns.
 */
package com.ixreren.arena.ui.start;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.AdDetail;
import com.ixreren.arena.data.sender.AdSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.webview.WebViewActivity;
import com.ixreren.framework.util.DeviceUtil;

import java.io.File;

public class AdActivity extends ArenaBaseActivity {

    private TextView skipText;
    private ImageView adImage;
    private AdDetail detail;
    /**
     * MyHandler reads and re-posts through this field, not through the message's target, so it
     * must point at the live handler.
     */
    private MyHandler handler;


    /**
     * The what-value of the one tick message; onStop removes it and onRestart checks for it by
     * this value.
     */
    public static final int countdownMessage = 256;
    /**
     * Seconds used when the ad's own during is zero or negative.
     */
    public static final int defaultDuring = 3;

    /**
     * Any result that comes back with this request code sends the user home, whatever its
     * resultCode.
     */
    public static final int adRequestCode = 291;

    public static Intent createIntent(Context context, AdDetail detail) {
        Intent intent = new Intent(context, AdActivity.class);
        // The key "adDetail" must match the one read in onCreate.
        intent.putExtra("adDetail", detail);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == adRequestCode) {
            goHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipText = (TextView) this.findViewById(R.id.jump);
        adImage = (ImageView) this.findViewById(R.id.img);
        detail = getIntent().getParcelableExtra("adDetail");
        // Without an ad there is nothing to show or count down, so the screen closes before any
        // listener or handler is set up.
        if (detail == null) {
            finish();
            return;
        }

        // downLoadUrl holds the local file path that AdManager stores after a download, so the
        // image is read from disk.
        adImage.setImageURI(Uri.fromFile(new File(detail.downLoadUrl)));
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 1 is reported on every image tap, even when adUrl is empty and nothing
                // opens.
                reportAdAction(1);
                if (!TextUtils.isEmpty(detail.adUrl)) {
                    Intent intent = WebViewActivity.createIntent(AdActivity.this, detail.adUrl, detail.adName);
                    // Started for a result so the return lands in onActivityResult; while the page
                    // covers this screen, onStop removes the pending tick.
                    startActivityForResult(intent, adRequestCode);
                }
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportAdAction(0);
                goHome();
            }
        });
        startCountdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With back blocked, the ad is left only by skip, by the countdown ending, or by returning
        // from the web page.
        if (KeyEvent.KEYCODE_BACK == keyCode) {//屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void reportAdAction(int action) {
        // Sends the ad id, the action code and the device IMEI.
        AdSender.getInstance().sendAdCounter("send_ad_counter", detail.id, action, DeviceUtil.getImei());
    }

    private void startCountdown() {
        // Example: during 0 becomes 3, the label shows 3s, and ticks after 1, 2 and 3 seconds take
        // it to 0 on the third.
        if (detail.during <= 0) {
            detail.during = defaultDuring;
        }
        skipText.setText("跳过 " + detail.during + "s");
        // Clears a previous handler's queue so two countdowns never tick at once.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new MyHandler();
        // The first tick comes one second later; until then the label shows the full count.
        handler.sendEmptyMessageDelayed(countdownMessage, 1000);
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("is_from_push", intent.getBooleanExtra("is_from_push", false));
        startActivity(intent);
        // Finishing keeps the ad screen out of the back stack.
        finish();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dropping any other queued tick before posting the next keeps at most one pending.
            handler.removeMessages(countdownMessage);
            // Trace with during 3: the first tick gives 2 and shows 2s, the second gives 1, and
            // the third gives 0, which reports and leaves.
            detail.during--;
            if (detail.during > 0) {
                skipText.setText("跳过 " + detail.during + "s");
                handler.sendEmptyMessageDelayed(countdownMessage, 1000);
            } else {
                // The end of the countdown is reported with the same code 0 as a skip.
                reportAdAction(0);
                goHome();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the countdown; during keeps the remaining seconds for onRestart.
        handler.removeMessages(countdownMessage);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-posts only when no tick is queued, so coming back does not double the tick rate.
        if (handler != null && !handler.hasMessages(countdownMessage)) {
            handler.sendEmptyMessageDelayed(countdownMessage, 1000);
        }
    }
}
