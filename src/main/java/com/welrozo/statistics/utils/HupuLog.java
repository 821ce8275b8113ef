package com.welrozo.statistics.utils;

import android.util.Log;

/**
 * Log output of the statistics SDK.
 */
public class HupuLog {

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
