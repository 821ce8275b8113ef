// Stand-in for the Umeng share SDK's PlatformConfig, which no registry serves: the platforms' keys
// are for their servers, which the share stand-in does not reach, so they are taken and dropped.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
