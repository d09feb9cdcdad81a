/*
 * Passes the string extra "data" of each received broadcast to the most recently added
 * ReceiveListener. The listeners sit in a static list that every receiver instance shares, and
 * callers add or remove them through the static methods.
 */
package com.ixvoro.android.sfawin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvoro.android.sfawin.analytics.Logger;

import java.util.LinkedList;

public class HSABroadcastReceiver extends BroadcastReceiver {
    private static LinkedList<ReceiveListener> listeners = new LinkedList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        Logger.logDebug("HSABroadcastReceiver", "onReceive");
        if (!listeners.isEmpty()) {
            // Only the last-added listener is notified; once it is removed, the one added before
            // it receives again.
            ReceiveListener listener = listeners.getLast();
            if (listener!=null) {
                listener.onDataReceived(data);
            }
        }
    }

    public synchronized static void addListener(ReceiveListener listener) {
        listeners.add(listener);
    }

    public synchronized static void removeListener(ReceiveListener listener) {
        listeners.remove(listener);
    }

}
