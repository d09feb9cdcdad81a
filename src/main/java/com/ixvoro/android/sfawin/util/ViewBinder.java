/*
 * Callback contract for binding a data object of any type to a view.
 */
package com.ixvoro.android.sfawin.util;

import android.view.View;

public interface ViewBinder {
    void bind(View view, Object data);
}
