/*
 * Runs a full-screen camera barcode scanner that beeps on each result and broadcasts non-empty
 * decoded text before closing. onCreate binds the views and calls setupScanner, which configures
 * the preview, keeps the screen on, styles the system bars and starts the camera. The light icon
 * and the volume keys both drive the flashlight through setTorchMode, and only the icon updates
 * torchOn. Sound playback shares one static MediaPlayer.
 */
package com.ixvoro.android.sfawin.view.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.bscan.core.scan.ScanCallback;
import com.ixvoro.android.bscan.core.scan.ScanLine;
import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.google.zxing.Result;

public class ScanCodeActivity extends BaseActivity {
    @BindView(R.id.activity_scan_barTool)
    Toolbar toolbar;

    @BindView(R.id.cameraview)
    ScanPreview scanView;
    @BindView(R.id.captureLine)
    ScanLine captureLine;
    @BindView(R.id.activity_scan_IvLight)
    ImageView lightIv;

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public boolean onScanResult(Result result, Bitmap preview) {
            // The beep plays for every result, including empty text, and in that case the scanner
            // stays open.
            playBeep(ScanCodeActivity.this);
            // Hand the scanned code back to listeners via broadcast, then close
            if (!TextUtils.isEmpty(result.getText())) {
                Intent intent = new Intent();
                // Receivers registered for this action get the decoded text in the data extra, and
                // the activity then finishes.
                intent.setAction("com.ixvoro.android.receivescanaction");
                intent.putExtra("data", result.getText());
                sendBroadcast(intent);
                finish();
            }
            return false;
        }
    };
    private boolean torchOn=false;

    public static void launch() {
        ActivityManager.newStarter()
                .setTargetClass(ScanCodeActivity.class)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancode);
        ButterKnife.bind(this);
        toolbar.setTitle("单号扫描");
        setupToolbar(toolbar);
        setupScanner();
    }


    @Override
    public void initData(Bundle bundle) {

    }

    // Volume keys switch the flashlight on and off
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up turns the torch on and volume down turns it off. Returning true consumes the
        // key so the volume does not change, and other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchMode("torch");
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchMode("off");
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void setupScanner() {
        scanView.setCallback(scanCallback);
        scanView.setCaptureHeight(150);
        scanView.setCaptureTopOffset(150);
        scanView.setEnableFocusArea(true);
        scanView.setNeedPicture(false);
        scanView.setAutofocusInterval(1500);
        scanView.setEnableFocusArea(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // From API 21 the status and navigation bars become translucent dark overlays, and content
        // is laid out behind the navigation bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cc000000"));
            window.setNavigationBarColor(Color.parseColor("#cc000000"));
        }
        scanView.startPreview();
        lightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(torchOn){
                    setTorchMode("off");
                    torchOn=false;
                }else{
                    setTorchMode("torch");
                    torchOn=true;
                }
                lightIv.setSelected(torchOn);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Does nothing while the preview has no camera. Parameters are written back only when the
     * requested mode differs from the current one, and any camera exception is dropped, so a
     * failed change leaves the light as it was.
     */
    private void setTorchMode(String mode) {
        try {
            if (scanView.getCamera() != null) {
                Camera.Parameters p = scanView.getCamera().getParameters();
                if (!TextUtils.equals(mode, p.getFlashMode())) {
                    p.setFlashMode(mode);
                    scanView.getCamera().setParameters(p);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Shared by every caller of playSound, across all instances, and holds at most one player at a
     * time.
     */
    static MediaPlayer beepPlayer;

    public static void playBeep(Context ctx) {
        playSound(ctx, R.raw.beep);
    }

    public static void playSound(Context ctx, int resId) {
        try {
            // Stops and frees the previous sound first, so rapid scans restart the beep instead of
            // stacking players. A failure here is logged and does not block the new sound.
            if (beepPlayer != null) {
                beepPlayer.stop();
                beepPlayer.release();
                beepPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The application context keeps the static player from holding this activity.
            // MediaPlayer.create returns null when the resource can't be prepared, and the
            // exception then thrown by start is caught and logged.
            beepPlayer = MediaPlayer.create(ctx.getApplicationContext(), resId);
            beepPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
