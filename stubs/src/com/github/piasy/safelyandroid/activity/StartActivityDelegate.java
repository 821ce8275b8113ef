// Stand-in for SafelyAndroid's StartActivityDelegate (com.github.piasy:safelyandroid), which no
// registry serves: starts an activity and answers false instead of crashing when none can handle
// the intent. It goes through the (Intent, int, Bundle) form, which the app's base classes don't
// override, so their startActivity overrides may call it.
package com.github.piasy.safelyandroid.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class StartActivityDelegate {

    public static boolean startActivitySafely(Activity activity, Intent intent) {
        return startActivityForResultSafely(activity, intent, -1);
    }

    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode, null);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean startActivitySafely(Fragment fragment, Intent intent) {
        return startActivityForResultSafely(fragment, intent, -1);
    }

    public static boolean startActivityForResultSafely(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode, null);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
