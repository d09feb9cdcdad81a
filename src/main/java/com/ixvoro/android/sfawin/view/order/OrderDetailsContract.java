/*
 * Pairs an order-details view with a presenter that loads details from a request model and passes
 * the result to showOrderDetails. release ends any pending loads.
 */
package com.ixvoro.android.sfawin.view.order;

import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

public interface OrderDetailsContract {
    interface View extends com.ixvoro.android.sfawin.view.base.BaseView<Presenter> {
        void showOrderDetails(OrderDetailsResModel orderDetailsResModel);

    }


    interface Presenter extends com.ixvoro.android.sfawin.view.base.Releasable {
        void loadOrderDetails(OrderDetailsReqModel reqModel);
    }
}
