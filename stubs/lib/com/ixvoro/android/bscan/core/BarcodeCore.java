package com.ixvoro.android.bscan.core;

import android.content.Context;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Replacement for the maker's barcode-scan library: the decode hints that ScanPreview hands to
 * zxing. init has nothing to prepare here.
 */
public class BarcodeCore {
    public static final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public static void init(Context context) {
    }
}
