package com.ixreren.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Helpers for permissions the user has turned down.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Opens this app's page in the system settings, where the user can grant the permissions.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
