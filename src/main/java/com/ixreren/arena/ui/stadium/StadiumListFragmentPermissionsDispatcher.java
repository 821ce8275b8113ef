/*
 * Guards the fragment's location request with a permission check. When both location permissions
 * are held, requestLocationWithCheck calls locateByBaidu at once; otherwise it asks the system
 * using code 10. The fragment's onRequestPermissionsResult then passes the outcome to
 * handleRequestResult.
 */
package com.ixreren.arena.ui.stadium;

import permissions.dispatcher.PermissionUtils;

final class StadiumListFragmentPermissionsDispatcher {
  /**
   * The same code is used for the request and in the result switch; other codes are ignored.
   */
  private static final int REQUEST_LOCATIONWITHBAIDU = 10;

  private static final String[] PERMISSION_LOCATIONWITHBAIDU = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private StadiumListFragmentPermissionsDispatcher() {
  }

  static void requestLocationWithCheck(StadiumListFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCATIONWITHBAIDU)) {
      target.locateByBaidu();
    } else {
      target.requestPermissions(PERMISSION_LOCATIONWITHBAIDU, REQUEST_LOCATIONWITHBAIDU);
    }
  }

  static void handleRequestResult(StadiumListFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATIONWITHBAIDU:
        // Locates only when every requested permission was granted. A denial ends in
        // onLocationDenied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.locateByBaidu();
        } else {
          target.onLocationDenied();
        }
        break;
      default:
        break;
    }
  }
}
