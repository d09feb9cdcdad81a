/*
 * Handles the confirmed manual submit. It covers the screen with the waiting view and saves a copy
 * of the listed codes through the presenter.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * "确定" on "确认提交所有的SN码？": the listed codes are saved; hasScanned is cleared so that the
 * reply is reported and a success closes the screen.
 */
class SubmitConfirmListener implements DialogInterface.OnClickListener {
    private final SnCodeAddActivity activity;

    SubmitConfirmListener(SnCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With the flag cleared first, the autosave handler skips its next ticks until a new scan
        // sets the flag again, so it does not submit a second time alongside this save.
        activity.hasScanned = false;
        activity.showWaitingView();
        activity.complementData.snCodeDataList = new ArrayList<>(activity.snCodeAdapter.getData());
        activity.presenter.submitSnCodes(activity.complementData);
    }
}
