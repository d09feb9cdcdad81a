/*
 * Frames are decoded over their full size, and the callback always gets a null bitmap. When
 * Camera.open throws, startPreview leaves getCamera returning null. The capture, focus, picture
 * and autofocus setters keep no value.
 */
package com.ixvoro.android.bscan.core.scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixvoro.android.bscan.core.BarcodeCore;

/**
 * Replacement for the maker's barcode-scan library's camera preview. The camera is a device: it is
 * opened with android.hardware.Camera and each preview frame it delivers is decoded with zxing,
 * using BarcodeCore.hints, until the callback returns false. The camera is released when the view
 * leaves its window.
 */
public class ScanPreview extends View implements Camera.PreviewCallback {
    private ScanCallback callback;
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ScanPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void setCaptureHeight(int height) {
    }

    public void setCaptureTopOffset(int offset) {
    }

    public void setEnableFocusArea(boolean enable) {
    }

    public void setNeedPicture(boolean needPicture) {
    }

    public void setAutofocusInterval(int millis) {
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera != null) {
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (callback == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        reader.setHints(BarcodeCore.hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            if (!callback.onScanResult(result, null)) {
                callback = null;
            }
        } catch (Exception notFound) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
