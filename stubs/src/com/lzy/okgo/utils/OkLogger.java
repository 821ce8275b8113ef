// Stand-in for OkGo 2.x's OkLogger, which no registry serves: logs under the tag "OkGo".
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {

    public static void i(String msg) {
        Log.i("OkGo", msg);
    }
}
