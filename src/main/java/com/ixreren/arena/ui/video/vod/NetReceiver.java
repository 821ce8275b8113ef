/*
 * Listens for connectivity broadcasts and, when the network type differs from the last one seen,
 * calls onNetConnected or onNetDisconnected according to current availability. It registers on the
 * Application context taken from the given Activity, and register must be paired with unregister.
 * The listener is called without a null check, so setListener must come before any change arrives.
 */
package com.ixreren.arena.ui.video.vod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixreren.framework.util.NetworkUtil;

public class NetReceiver extends BroadcastReceiver {
    public interface NetStatusChangeListener {
        void onNetConnected();

        void onNetDisconnected();
    }

    /**
     * -2 means no type is recorded. It is set before register and again after unregister.
     */
    private int lastNetType = -2;
    private Context context;
    private boolean firstEvent = true;
    private NetStatusChangeListener listener;

    public NetReceiver(Activity activity) {
        this.context = activity.getApplication();
    }

    public void register() {
        lastNetType = NetworkUtil.getNetworkType();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The connectivity broadcast is sticky and is delivered on registration, so the first
        // event only records the type.
        firstEvent = true;
        context.registerReceiver(this, intentFilter);
    }

    public void setListener(NetStatusChangeListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        context.unregisterReceiver(this);
        lastNetType = -2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkUtil.getNetworkType();
        if (firstEvent) {
            firstEvent = false;
            lastNetType = type;
        } else {
            if (lastNetType != type) {
                lastNetType = type;
                if (NetworkUtil.isNetworkAvailable()) {
                    listener.onNetConnected();
                } else {
                    listener.onNetDisconnected();
                }
            }
        }
    }
}
