/*
 * Checks and requests the two permissions SplashActivity needs, and routes the outcome to its
 * handler methods. requestPermissionsWithCheck either calls initAfterPermission at once or asks
 * the system. handlePermissionResult then maps the system's answer. All granted leads to init. A
 * denial where a rationale should be shown leads to the settings dialog, and a denial without one
 * goes to the never-ask-again handler.
 */
package com.ixreren.arena.ui.start;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

    /**
     * Results carrying any other request code are ignored.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 11;

    private static final String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private SplashActivityPermissionsDispatcher() {
    }

    static void requestPermissionsWithCheck(SplashActivity splashActivity) {
        if (PermissionUtils.hasSelfPermissions(splashActivity, requiredPermissions)) {
            splashActivity.initAfterPermission();
        } else {
            ActivityCompat.requestPermissions(splashActivity, requiredPermissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    static void handlePermissionResult(SplashActivity splashActivity, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // 权限已经被授予
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    splashActivity.initAfterPermission();
                } else {
                    // After a denial, no rationale means the system will not ask again, so the
                    // never-ask-again handler runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(splashActivity, requiredPermissions)) {
                        splashActivity.onPermissionNeverAskAgain();
                    } else {
                        splashActivity.showPermissionDeniedDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

}
