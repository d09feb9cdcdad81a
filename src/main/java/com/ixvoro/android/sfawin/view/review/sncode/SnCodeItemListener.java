/*
 * Handles a tap on an SN code row by showing a confirmation dialog that names the code. Confirming
 * removes that row and rechecks the count with checkCount(false). Cancelling leaves the list
 * unchanged.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvoro.android.sfawin.model.request.SnCodeDataModel;

/**
 * Tapping an SN code offers to delete it.
 */
class SnCodeItemListener implements BaseQuickAdapter.OnItemClickListener {
    private final SnCodeAddActivity activity;

    SnCodeItemListener(SnCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The model is captured now, rather than the position. That way the confirm button removes
        // this code even if rows were added or removed while the dialog was open.
        final SnCodeDataModel model = activity.snCodeAdapter.getItem(position);
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("删除SN码 " + model.snCode + "？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed by object, not by index, and then the whole list is
                        // redrawn, because the list was changed directly and not through an
                        // adapter method.
                        activity.snCodeAdapter.getData().remove(model);
                        activity.snCodeAdapter.notifyDataSetChanged();
                        activity.checkCount(false);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
