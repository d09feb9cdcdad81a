/*
 * Retries a refused batch after its warnings are confirmed. The ignore flag is set on the very
 * request that was refused, then the waiting view is shown and that same object is resent through
 * the presenter.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import android.content.DialogInterface;

import com.ixvoro.android.sfawin.model.request.PutawayManyReqModel;

/**
 * Confirming the warnings of a refused batch: the same batch is sent again with the limits ignored.
 */
public class PutawayManyListener implements DialogInterface.OnClickListener {
    private final RecommendLocActivity activity;
    private final PutawayManyReqModel reqModel;

    PutawayManyListener(RecommendLocActivity activity, PutawayManyReqModel reqModel) {
        this.activity = activity;
        this.reqModel = reqModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reqModel.ignoreLimits = true;
        activity.showWaitingView();
        activity.presenter.putawayMany(reqModel);
    }
}
