/*
 * Puts pickAvatar behind the camera permission: withCameraPermission calls it at once when the
 * permission is already granted and otherwise requests it under code 9. onRequestResult calls
 * pickAvatar only when that request code returns with the grants verified, and a denial does
 * nothing.
 */
package com.ixreren.arena.ui.player;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PlayerDetailActivityPermissionsDispatcher {
  private static final int REQUEST_CAMERA = 9;

  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  private PlayerDetailActivityPermissionsDispatcher() {
  }

  static void withCameraPermission(PlayerDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.pickAvatar();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }
  }

  static void onRequestResult(PlayerDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.pickAvatar();
      }
      break;
      default:
      break;
    }
  }
}
