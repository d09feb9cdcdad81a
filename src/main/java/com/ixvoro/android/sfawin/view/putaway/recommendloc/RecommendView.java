/*
 * Callbacks through which the recommended-location put-away flow reports to its screen: the
 * recommended rows to list, the outcome of putting away one row, and the outcome of a batch
 * put-away. Refusals that carry warnings get the original request back with the reply, so the
 * screen has what it needs to send it again.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.request.PutawayManyReqModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;

import java.util.List;

/**
 * The recommended-location put-away screen, as RecommendPresenter reports to it.
 */
public interface RecommendView {

    /**
     * Carries a message to show for a failed request.
     */
    void onFail(String msg);

    void showRecommendList(List<RecommendPutawayResModel> rmList);

    /**
     * Gets both the server's reply and the recommended row that was put away.
     */
    void onPutawaySuccess(PutAwayOrderResModel order, RecommendPutawayResModel rm);

    /**
     * The server refused one row with warnings (order.messages).
     */
    void onPutawayNeedConfirm(PutAwayReqModel reqModel, PutAwayOrderResModel order, RecommendPutawayResModel rm);

    /**
     * The server refused the batch with warnings (resModel.messages).
     */
    void onPutawayManyResult(PutawayManyReqModel reqModel, ReceiveDetailsResModel resModel);

    void onPutawayManyComplete(ReceiveDetailsResModel resModel);
}
