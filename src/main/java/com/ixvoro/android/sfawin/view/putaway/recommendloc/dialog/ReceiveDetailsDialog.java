/*
 * Builds an alert dialog titled with the goods' name, whose message QuantityFormatter builds from
 * the goods code and the server's warnings. "是" hands the click to the PutawayManyListener, and
 * "否" has no listener, so it only dismisses.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.view.putaway.recommendloc.PutawayManyListener;

import common.app.framework.module.util.QuantityFormatter;

/**
 * Shows the warnings of a refused batch put-away for the goods; "是" confirms it.
 */
public class ReceiveDetailsDialog {
    /**
     * Built once in the constructor and kept, so show() may be called more than once.
     */
    private final AlertDialog.Builder builder;

    public ReceiveDetailsDialog(Activity activity, ReceiveDetailsResModel resModel, PutawayManyListener listener) {
        builder = new AlertDialog.Builder(activity)
                .setTitle(resModel.name)
                .setMessage(QuantityFormatter.buildLocationMessage(resModel.code, resModel.messages))
                .setPositiveButton("是", listener)
                .setNegativeButton("否", null);
    }

    /**
     * Each call creates and shows a new dialog from the same builder.
     */
    public void show() {
        builder.show();
    }
}
