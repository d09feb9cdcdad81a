package com.ixvoro.android.bscan.core.scan;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Replacement for the maker's barcode-scan library: receives what ScanPreview decoded. Returning
 * true keeps scanning.
 */
public interface ScanCallback {
    boolean onScanResult(Result result, Bitmap preview);
}
