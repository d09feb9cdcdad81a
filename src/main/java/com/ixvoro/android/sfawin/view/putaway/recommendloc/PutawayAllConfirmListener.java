/*
 * Sends the prepared batch once the user confirms "put all away". The waiting view is shown first,
 * and the request goes to the presenter without the ignore flag, so a warning reply can still come
 * back and be confirmed separately.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import android.content.DialogInterface;

import com.ixvoro.android.sfawin.model.request.PutawayManyReqModel;

/**
 * "确定" on "您确定全部上架吗？": the batch of unreported rows is sent.
 */
class PutawayAllConfirmListener implements DialogInterface.OnClickListener {
    private final RecommendLocActivity activity;
    private final PutawayManyReqModel reqModel;

    PutawayAllConfirmListener(RecommendLocActivity activity, PutawayManyReqModel reqModel) {
        this.activity = activity;
        this.reqModel = reqModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showWaitingView();
        activity.presenter.putawayMany(reqModel);
    }
}
