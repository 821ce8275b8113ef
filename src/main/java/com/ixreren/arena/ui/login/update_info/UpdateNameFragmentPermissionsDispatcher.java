/*
 * Runs the camera-permission flow for UpdateNameFragment. It calls pickAvatarImage at once when
 * the permission is held; otherwise it requests the permission, and when the fragment forwards the
 * result it either picks the image or shows the denial dialog.
 */
package com.ixreren.arena.ui.login.update_info;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * 完善信息-拍照权限动态申请分离
 */
final class UpdateNameFragmentPermissionsDispatcher {
    /**
     * The request code that onPermissionResult matches; results with any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 7;

    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    private UpdateNameFragmentPermissionsDispatcher() {
    }

    static void pickAvatarImageWithPermissionCheck(UpdateNameFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.pickAvatarImage();
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void onPermissionResult(UpdateNameFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickAvatarImage();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
