/*
 * Dialog whose only content is an indeterminate progress bar. The private constructor forces
 * callers through create, which sets that content.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 加载框
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Activity activity) {
        super(activity);
    }

    public static LoadingDialog create(Activity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        return dialog;
    }
}
