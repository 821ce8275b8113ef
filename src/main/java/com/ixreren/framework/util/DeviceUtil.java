package com.ixreren.framework.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixreren.framework.BaseApp;

/**
 * Device and screen facts: ids sent to the server, app version, screen size and dp conversion.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The phone's IMEI when the app may read it, otherwise the ANDROID_ID of the device. It is the
     * clientId the server keys anonymous favourites and praises by.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = BaseApp.getInstance();
        String imei = null;
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            // Not allowed on this device or version; the ANDROID_ID below stands in.
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    /**
     * kind 1 is the client id (see getImei); the other kinds are not used and give "".
     */
    public static String getPhoneInfo(Context context, int kind) {
        if (kind == 1) {
            return getImei();
        }
        return "";
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    /**
     * "tablet" on large screens and up, else "phone".
     */
    public static String getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /**
     * versionName of this app, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width times ratio, e.g. 0.5625 for a 16:9 area as wide as the screen.
     */
    public static int getScaledWidth(Activity activity, float ratio) {
        return (int) (getScreenWidth(activity) * ratio);
    }

    /**
     * Height of the status bar from the system dimension, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Resources resources) {
        return isLandscape(resources.getConfiguration());
    }

    /**
     * dp to whole pixels at the screen's density, rounded: 15 dp at density 3 gives 45.
     */
    public static int dpToPxValue(float dp) {
        return Math.round(dp * BaseApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * value scaled by ratio, rounded to whole pixels.
     */
    public static int scaleValue(int value, float ratio) {
        return Math.round(value * ratio);
    }
}
