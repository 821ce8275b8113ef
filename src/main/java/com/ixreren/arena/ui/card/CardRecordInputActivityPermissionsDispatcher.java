/*
 * Gates CardRecordInputActivity.startCamera on the CAMERA runtime permission. If it is already
 * granted the camera starts at once; otherwise ActivityCompat asks for it with request code 1. The
 * activity must pass the result to onRequestPermissionsResult, which starts the camera only when
 * verifyPermissions accepts the grant results.
 */
package com.ixreren.arena.ui.card;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Starts the camera only after a runtime check, and the request code must come back through
 * onRequestPermissionsResult.
 */
final class CardRecordInputActivityPermissionsDispatcher {
  private static final int REQUEST_CAMERA_PERMISSION = 1;
  private static final String[] CAMERA_PERMISSIONS = new String[]{
    "android.permission.CAMERA"
  };

  private CardRecordInputActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(CardRecordInputActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.startCamera();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
    }
  }

  static void onRequestPermissionsResult(CardRecordInputActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCamera();
        }
        break;
      // Any other request code is ignored, so the camera starts here only for results carrying
      // REQUEST_CAMERA_PERMISSION.
      default:
        break;
    }
  }
}
