/*
 * Runs CityListFragment.locateCity only once the fine and coarse location permissions are held.
 * startLocationWithPermissionCheck calls it at once when both are already held. Otherwise it
 * stores a pending request and asks under request code 4, and onRequestPermissionsResult runs that
 * request only if every permission was granted. The pending request lives in a single static slot
 * that is cleared after each matching result.
 */
package com.ixreren.arena.ui.city;

import com.ixreren.arena.data.model.SportCity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CityListFragmentPermissionsDispatcher {
  private static final int REQUEST_LOCATION = 4;

  private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  /**
   * One static slot: a new check replaces any earlier pending request.
   */
  private static GrantableRequest pendingRequest;

  private CityListFragmentPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(CityListFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATION:
      // verifyPermissions requires every result to be granted; a denial drops the request without
      // calling locateCity.
      if (PermissionUtils.verifyPermissions(grantResults) && pendingRequest != null) {
        pendingRequest.grant();
      }
      // Cleared after both grant and denial, so a later result cannot run it again.
      pendingRequest = null;
      break;
      default:
      break;
    }
  }

  static void startLocationWithPermissionCheck(CityListFragment target, SportCity sportCity) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
      target.locateCity(sportCity);
    } else {
      pendingRequest = new StartLocationPermissionRequest(target, sportCity);
      target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }
  }

  private static final class StartLocationPermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps the pending request from holding the fragment alive; grant and
     * proceed do nothing once it is gone.
     */
    private final WeakReference<CityListFragment> targetRef;

    private final SportCity sportCity;

    private StartLocationPermissionRequest(CityListFragment target, SportCity sportCity) {
      this.targetRef = new WeakReference<CityListFragment>(target);
      this.sportCity = sportCity;
    }

    @Override
    public void proceed() {
      CityListFragment target = targetRef.get();
      if (target == null) return;
      // proceed asks again for the same permissions under the same request code.
      target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      CityListFragment target = targetRef.get();
      if (target == null) return;
      target.locateCity(sportCity);
    }
  }
}
