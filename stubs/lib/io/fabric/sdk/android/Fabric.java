package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (crash reporting and analytics service): starting it only logs the kits.
 */
public class Fabric {
    /**
     * Here this returns nothing and only logs each kit's class name, unlike Fabric, whose with
     * starts the kits and returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName());
        }
    }
}
