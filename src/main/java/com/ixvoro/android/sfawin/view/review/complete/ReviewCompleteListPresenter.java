/*
 * The two requests the completed-review list makes: one page of work orders, and one work order's
 * sealing codes.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import com.ixvoro.android.sfawin.model.request.OrderDetailReqModel;
import com.ixvoro.android.sfawin.model.request.WorkOrderReqModel;

public interface ReviewCompleteListPresenter {

    /**
     * The reply hands back the total page count with that page's rows.
     */
    void queryWorkOrders(WorkOrderReqModel reqModel);

    /**
     * Loads the sealing codes of one work order; sealingNoType comes back with them.
     */
    void querySealingCodes(OrderDetailReqModel reqModel, int sealingNoType);
}
