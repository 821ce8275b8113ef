/*
 * Gates CardTemplateTitleInputFragment.pickPhoto behind the camera permission. pickPhotoWithCheck
 * calls it at once if the permission is held, otherwise asks with request code 2.
 * onPermissionsResult, fed from the fragment's onRequestPermissionsResult, calls it only when that
 * code comes back with every permission granted.
 */
package com.ixreren.arena.ui.card.create_template;

import permissions.dispatcher.PermissionUtils;

final class CardTemplateTitleInputFragmentPermissionsDispatcher {
    private static final int REQUEST_PICKPHOTO = 2;

    private static final String[] PERMISSION_PICKPHOTO = new String[]{"android.permission.CAMERA"};

    private CardTemplateTitleInputFragmentPermissionsDispatcher(){
    }

    static void pickPhotoWithCheck(CardTemplateTitleInputFragment target) {

        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_PICKPHOTO)) {
            target.pickPhoto();
        } else {
            target.requestPermissions(PERMISSION_PICKPHOTO, REQUEST_PICKPHOTO);
        }
    }


    static void onPermissionsResult(CardTemplateTitleInputFragment target, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {

            case REQUEST_PICKPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickPhoto();
                }
                break;
            default:
                break;
        }
    }
}
