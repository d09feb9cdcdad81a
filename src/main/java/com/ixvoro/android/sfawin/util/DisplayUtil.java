/*
 * Converts dp to pixels and reads the screen width, both from the application context's display
 * metrics.
 */
package com.ixvoro.android.sfawin.util;

import android.util.TypedValue;

import com.ixvoro.android.sfawin.application.BaseApplication;

public class DisplayUtil {
    /**
     * Convert dp to px
     *
     * @return px
     */
    public static int dpToPx(float dp) {
        // The int cast drops the fraction: 1.5 dp at density 1.5 is 2.25, which gives 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.getAppContext().getResources().getDisplayMetrics());
    }
    public static int getScreenWidth() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
