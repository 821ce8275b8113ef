package com.ixreren.arena;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.message.PushMessageHandler;

/**
 * Receives the push service's broadcasts. A tapped notification opens the home page, which
 * dispatches the message; once the push alias is set (a message to handler), this device is
 * bound to the logged-in user on the server.
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (UserDataManager.isLoggedIn()) {
                LoginSender.getInstance().setAliasAndGroup(UserDataManager.getUserId(), 1);
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent home = new Intent(context, HomeActivity.class)
                    .putExtra("is_from_push", true)
                    .putExtra(PushMessageHandler.EXTRA_MESSAGE_KEY, intent.getStringExtra(EXTRA_EXTRA))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(home);
        }
    }
}
