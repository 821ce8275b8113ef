// Stand-in for the Umeng share SDK's DeviceConfig, which no registry serves: the context that
// UMShareAPI.get keeps.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
