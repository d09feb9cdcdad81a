/*
 * Lazily builds a translucent full-screen overlay with a centred spinner. It shows by attaching
 * the overlay to the activity's content view and hides by detaching it. isShown reads the state
 * from whether the overlay currently has a parent.
 */
package com.ixvoro.android.sfawin.view.widget.waiting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 等待遮罩：盖在界面内容上，显示期间拦截点击
 */
public class WaitingView {
    private final Activity activity;
    private View overlay;

    public WaitingView(Context context) {
        // The context must be an Activity, or this cast throws; the activity is needed later to
        // find its content view.
        this.activity = (Activity) context;
    }

    public void show() {
        if (overlay == null) {
            FrameLayout frame = new FrameLayout(activity);
            frame.setBackgroundColor(Color.parseColor("#66000000"));
            frame.setClickable(true);
            frame.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            overlay = frame;
        }
        // Checking isShown stops a second show from adding the same view again. That would fail,
        // because a view can have only one parent.
        if (!isShown()) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void hide() {
        // Removing the overlay through its own parent works whatever container it was added to;
        // calling hide before any show does nothing.
        if (isShown()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public boolean isShown() {
        return overlay != null && overlay.getParent() != null;
    }
}
