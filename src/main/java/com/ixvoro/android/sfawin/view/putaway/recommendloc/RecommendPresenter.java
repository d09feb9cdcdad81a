/*
 * Contract for the screen's three server calls: loading recommended locations, putting one row
 * away, and putting many rows away. Results come back through RecommendView.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.request.PutawayManyReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendPutawayReqModel;
import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;

public interface RecommendPresenter {

    void fetchRecommendList(RecommendPutawayReqModel reqModel);

    /**
     * Puts one recommended row away; rm comes back with the reply.
     */
    void putaway(PutAwayReqModel reqModel, RecommendPutawayResModel rm);

    void putawayMany(PutawayManyReqModel reqModel);
}
