/*
 * Reports what kind of network is active by asking the app-wide ConnectivityManager on each call,
 * with nothing cached. getNetworkType folds the answer into three codes, and the three boolean
 * checks only compare against those codes.
 */
package com.ixreren.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixreren.framework.BaseApp;

/**
 * State of the active network, read from the ConnectivityManager on every call.
 */
public class NetworkUtil {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private NetworkUtil() {
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * TYPE_NONE (0) without a connected network, TYPE_WIFI (1) on Wi-Fi or Ethernet, TYPE_MOBILE
     * (2) on any cellular network.
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A missing NetworkInfo, or one that exists but is not connected yet, counts as no
        // network.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        int type = info.getType();
        // Ethernet also maps to TYPE_WIFI, so isWifiConnected is true on a wired link.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        // Any connected type other than Wi-Fi or Ethernet ends up here, not only cellular.
        return TYPE_MOBILE;
    }

    public static boolean isNetworkAvailable() {
        return getNetworkType() != TYPE_NONE;
    }

    public static boolean isWifiConnected() {
        return getNetworkType() == TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        return getNetworkType() == TYPE_MOBILE;
    }
}
