/*
 * Gates TeamManageActivity's gallery, camera and location actions behind runtime permissions. Each
 * request method runs the action at once if the listed permissions are already held, and otherwise
 * asks the system using a request code of its own. The activity must pass its permission result to
 * onRequestPermissionsResult, which maps the code back to the action and runs it only when
 * verifyPermissions accepts the grant results. A denial runs nothing.
 */
package com.ixreren.arena.ui.team.manage;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TeamManageActivityPermissionsDispatcher {
    private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * The codes 12, 13 and 14 tell the three flows apart in the result callback, so they must stay
     * distinct from each other and from any other request codes the activity uses.
     */
    private static final int REQUEST_STORAGE = 12;
    private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};
    private static final int REQUEST_CAMERA = 13;
    /**
     * Location asks for both fine and coarse access in a single request.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_LOCATION = 14;

    private TeamManageActivityPermissionsDispatcher() {
    }

    static void requestStorageWithPermissionCheck(TeamManageActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.pickFromGallery();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }

    }

    static void onRequestPermissionsResult(TeamManageActivity target, int requestCode, int[] grantResults) {
        // A request code that is not one of the three falls through the switch with no action.
        switch(requestCode) {
            case REQUEST_STORAGE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickFromGallery();
                }
                break;
            case REQUEST_CAMERA:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                }
                break;
            case REQUEST_LOCATION:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocation();
                }
        }

    }

    static void requestCameraWithPermissionCheck(TeamManageActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.openCamera();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

    }

    static void requestLocationWithPermissionCheck(TeamManageActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.requestLocation();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }

    }
}
