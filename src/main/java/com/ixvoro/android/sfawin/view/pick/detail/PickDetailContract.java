/*
 * Defines the two sides of the pick-detail screen's presenter–view pair. The view hands request
 * models to the Presenter, and the Presenter answers by calling one of the View's show methods
 * with the order details the server returns.
 */
package com.ixvoro.android.sfawin.view.pick.detail;

import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.PickManyReqModel;
import com.ixvoro.android.sfawin.model.request.PickReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface PickDetailContract {

    /**
     * Each call starts one request and returns nothing; its result arrives later through the View.
     */
    interface Presenter extends Releasable {
        void queryOrderDetails(OrderDetailsReqModel orderDetailsReqModel);
        void pick( PickReqModel pickReqModel );
        void confirmOrder( ConfirmOrderReqModel confirmOrderReqModel );
        void pickMany( PickManyReqModel pickManyReqModel );
        void confirmOrderBatch( ConfirmOrderReqModel confirmOrderReqModel );
    }

    /**
     * Both confirm calls report through showConfirmResult, so that method serves two different
     * requests.
     */
    interface View extends BaseView< Presenter > {
        void showOrderDetails(OrderDetailsResModel resModel);
        void showPickResult(OrderDetailsResModel resModel);
        void showConfirmResult(OrderDetailsResModel resModel);
        void showPickManyResult(OrderDetailsResModel resModel);
    }
}
