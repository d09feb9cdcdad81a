/*
 * Callback for data delivered by HSABroadcastReceiver and for edit-text actions.
 */
package com.ixvoro.android.sfawin.broadcast;

import android.view.View;
import android.widget.EditText;

public interface ReceiveListener {
    void onDataReceived(String data);
    void onEditTextAction(EditText editText, View actionView);
}
