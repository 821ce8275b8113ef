/*
 * Puts a camera permission check in front of MyInfoActivity.chooseAvatar. If the permission is
 * already held, chooseAvatar runs at once. Otherwise the system request is made with a fixed
 * request code, and the activity forwards the result to handlePermissionResult. That method then
 * runs chooseAvatar or showCameraPermissionDenied.
 */
package com.ixreren.arena.ui.my.myinfo;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MyInfoActivityPermissionsDispatcher
{

//------------------------- 申请 Camera 权限 ---------------------------------

    private static final String[] cameraPermissions = { Manifest.permission.CAMERA };

    /**
     * This code matches the system's callback to this request. Results with any other code are
     * ignored by handlePermissionResult.
     */
    private static final int cameraRequestCode = 8;

    private MyInfoActivityPermissionsDispatcher()
    {
    }

    static void chooseAvatarWithPermissionCheck(MyInfoActivity target)
    {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions))
        {
            target.chooseAvatar();
        }
        else
        {
            ActivityCompat.requestPermissions(target, cameraPermissions, cameraRequestCode);
        }
    }

    static void handlePermissionResult(MyInfoActivity target, int requestCode, int[] grantResults)
    {
        switch (requestCode)
        {
            case cameraRequestCode:
                // Proceeds only when every entry in grantResults is granted. Anything else shows
                // the denial dialog.
                if (PermissionUtils.verifyPermissions(grantResults))
                {
                    target.chooseAvatar();
                }
                else
                {
                    target.showCameraPermissionDenied();
                }
                break;

        }
    }
}
