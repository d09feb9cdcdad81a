/*
 * Dialog button handler that empties the SN code list by giving the adapter null data. It then
 * recounts with checkCount(false), the same flag that deleting a single row uses.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.content.DialogInterface;

/**
 * "确定" on "确认清空所有的SN码？".
 */
class ClearConfirmListener implements DialogInterface.OnClickListener {
    private final SnCodeAddActivity activity;

    ClearConfirmListener(SnCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.snCodeAdapter.setNewData(null);
        activity.checkCount(false);
    }
}
