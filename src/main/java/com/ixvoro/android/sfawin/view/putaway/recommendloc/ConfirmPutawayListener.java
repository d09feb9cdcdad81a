/*
 * Dialog button handler that retries one put-away row after the user accepts the server's
 * warnings. It keeps the refused request and its row, shows the waiting view, then hands both back
 * to the presenter unchanged except for the ignore flag.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import android.content.DialogInterface;

import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;

/**
 * "是" on the warnings of a refused row: the same row is sent again with the limits ignored.
 */
class ConfirmPutawayListener implements DialogInterface.OnClickListener {
    private final RecommendLocActivity activity;
    private final PutAwayReqModel reqModel;
    private final RecommendPutawayResModel rm;

    ConfirmPutawayListener(RecommendLocActivity activity, PutAwayReqModel reqModel, RecommendPutawayResModel rm) {
        this.activity = activity;
        this.reqModel = reqModel;
        this.rm = rm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set on the same request object that was refused, so it stays set if that
        // object is sent again.
        reqModel.ignoreLimits = true;
        activity.showWaitingView();
        activity.presenter.putaway(reqModel, rm);
    }
}
