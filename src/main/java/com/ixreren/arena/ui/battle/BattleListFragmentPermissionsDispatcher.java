/*
 * Wraps startLocation in a check for the fine and coarse location permissions. If both are already
 * held, startLocation runs at once. Otherwise they are requested with code 0, and
 * onRequestPermissionsResult later calls startLocation or onLocationPermissionDenied.
 */
package com.ixreren.arena.ui.battle;

import permissions.dispatcher.PermissionUtils;

final class BattleListFragmentPermissionsDispatcher {
  private static final int REQUEST_LOCATION = 0;

  private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private BattleListFragmentPermissionsDispatcher() {
  }

  static void startLocationWithPermissionCheck(BattleListFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
      target.startLocation();
    } else {
      // Requesting through the fragment sends the result to the fragment's
      // onRequestPermissionsResult, which passes it back here.
      target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }
  }

  static void onRequestPermissionsResult(BattleListFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATION:
      // Passes only when every requested permission came back granted; one denial leads to
      // onLocationPermissionDenied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocation();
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
