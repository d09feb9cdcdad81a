/*
 * Main-thread handler for the activity's periodic autosave. On message 1 it snapshots the
 * adapter's rows into complementData and submits them, but only when something was scanned since
 * the last save and a presenter exists. Any other message is ignored.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Message 1 comes every 30 s from the activity's ticker: codes scanned since then are saved
 * quietly (onFail and onSubmitSuccess stay silent while hasScanned is set).
 */
class SnCodeAddHandler extends Handler {
    private final SnCodeAddActivity activity;

    SnCodeAddHandler(SnCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.hasScanned && activity.presenter != null) {
            // Copying the list means complementData keeps the rows as they stood at this save,
            // unaffected by later scans or deletes in the adapter.
            activity.complementData.snCodeDataList = new ArrayList<>(activity.snCodeAdapter.getData());
            activity.presenter.submitSnCodes(activity.complementData);
        }
    }
}
