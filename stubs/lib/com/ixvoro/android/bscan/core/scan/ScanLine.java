package com.ixvoro.android.bscan.core.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the maker's barcode-scan library: the line shown over the capture area. A plain
 * view, coloured by its layout.
 */
public class ScanLine extends View {
    public ScanLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
