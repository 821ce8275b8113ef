/*
 * Routes the camera request for the card detail screen: it opens the camera when the permission is
 * already held, otherwise it asks for it and resumes from the permission result callback.
 */
package com.ixreren.arena.ui.card.detail;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CardDetailActivityPermissionsDispatcher {
  /**
   * Request code that ties the permission prompt to its branch in onRequestPermissionsResult;
   * results with any other code are ignored there.
   */
  private static final int REQUEST_CAMERA = 3;

  private static final String[] PERMISSIONS_CAMERA = {
      "android.permission.CAMERA"};

  private CardDetailActivityPermissionsDispatcher() {
  }

  /**
   * Opens the camera at once if the permission is already granted; otherwise it asks, and
   * onRequestPermissionsResult continues.
   */
  static void openCameraWithCheck(CardDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS_CAMERA, REQUEST_CAMERA);
    }
  }

  static void onRequestPermissionsResult(CardDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
    }
  }
}
