/*
 * Runs the fragment's locate step only when both location permissions are held. If they already
 * are, it calls locateWithPermission directly. Otherwise it requests them under code 6, and when
 * the fragment forwards the result it either locates or calls onLocationPermissionDenied.
 */
package com.ixreren.arena.ui.ladder.filter;

import permissions.dispatcher.PermissionUtils;

final class LadderFilterStadiumFragmentPermissionsDispatcher {
  /**
   * Request code that ties the permission request to its result.
   */
  private static final int REQUEST_LOCATION = 6;

  private static final String[] PERMISSION_LOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private LadderFilterStadiumFragmentPermissionsDispatcher() {
  }

  static void locateWithPermissionCheck(LadderFilterStadiumFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCATION)) {
      target.locateWithPermission();
    } else {
      target.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION);
    }
  }

  static void onRequestPermissionsResultCheck(LadderFilterStadiumFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATION:
      // When verifyPermissions reports the request as granted, locating starts; otherwise the
      // fragment loads without location.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.locateWithPermission();
      } else {
        target.onLocationPermissionDenied();
      }
      break;
      // Results for other request codes are ignored.
      default:
      break;
    }
  }
}
