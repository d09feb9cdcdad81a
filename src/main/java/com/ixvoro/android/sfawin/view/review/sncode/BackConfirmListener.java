/*
 * Dialog button handler that closes the SN code screen by finishing its activity. Nothing is saved
 * first, so any codes not yet submitted are dropped.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.content.DialogInterface;

/**
 * "确定" on "当前数据未提交,确定离开?": the screen closes without saving.
 */
class BackConfirmListener implements DialogInterface.OnClickListener {
    private final SnCodeAddActivity activity;

    BackConfirmListener(SnCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
