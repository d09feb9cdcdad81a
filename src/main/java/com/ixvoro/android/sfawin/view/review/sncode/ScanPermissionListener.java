/*
 * Receives the result of the camera permission request made for the scan icon. When the permission
 * is granted it starts the camera scanner. Otherwise it shows a toast asking the user to turn the
 * camera permission on in settings.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * The camera permission for the scan icon: granted opens the camera scanner, whose result comes
 * back as a scan broadcast.
 */
class ScanPermissionListener implements Action1<Permission> {
    private final SnCodeAddActivity activity;

    ScanPermissionListener(SnCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Permission permission) {
        if (permission.granted) {
            ScanCodeActivity.launch();
        } else {
            AppHelper.showToast("请前往设置打开照相权限");
        }
    }
}
