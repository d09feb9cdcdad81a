/*
 * On a tap, reads the tapped row's work order from the adapter, shows the activity's waiting view
 * and asks its presenter for that order's sealing codes. The reply comes back with SEALING_NO_TYPE
 * unchanged, tagging which kind of sealing number was requested.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvoro.android.sfawin.model.request.OrderDetailReqModel;
import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;

/**
 * Tapping a work order loads its sealing codes, which the activity then prints.
 */
class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The sealing-number type handed on to the printer; the code names no other.
     */
    private static final int SEALING_NO_TYPE = 0;
    private final ReviewCompleteListActivity activity;

    ItemClickListener(ReviewCompleteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds CheckCompleteResModel items, as ReviewCompleteAdapter
        // does.
        CheckCompleteResModel model = (CheckCompleteResModel) adapter.getItem(position);
        OrderDetailReqModel reqModel = new OrderDetailReqModel();
        reqModel.id = model.id;
        activity.showWaitingView();
        activity.presenter.querySealingCodes(reqModel, SEALING_NO_TYPE);
    }
}
