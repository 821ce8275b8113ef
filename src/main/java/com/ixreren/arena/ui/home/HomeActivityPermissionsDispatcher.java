/*
 * Routes HomeActivity's camera-permission flow. requestCameraPermission either calls the granted
 * callback directly or asks the system. handlePermissionResult maps the system's answer for the
 * camera request to the granted or denied callback and ignores other request codes.
 */
package com.ixreren.arena.ui.home;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
    private HomeActivityPermissionsDispatcher() {
    }

    /**
     * Request code passed to requestPermissions and matched again in handlePermissionResult.
     */
    private static final int cameraRequestCode = 5;
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    static void requestCameraPermission(HomeActivity target) {
        // If the permission is already held, there is no prompt and the scanner starts
        // immediately.
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, cameraPermissions, cameraRequestCode);
        }
    }

    static void handlePermissionResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case cameraRequestCode:
                // Granted only when the results show every requested permission as granted.
                // Otherwise the denied dialog is shown.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                    break;
                }
                target.onCameraPermissionDenied();
                break;
            default:
                break;
        }
    }
}
