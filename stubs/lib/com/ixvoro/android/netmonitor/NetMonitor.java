package com.ixvoro.android.netmonitor;

import android.content.Context;

/**
 * Replacement for the maker's network-monitor library: it keeps the application context; the
 * interceptor logs each call.
 */
public class NetMonitor {
    private static Context context;

    public static void init(Context context) {
        NetMonitor.context = context.getApplicationContext();
    }
}
