/*
 * Pairs the order-confirm view with its presenter: the view adds a success callback to the
 * order-details view, and the presenter offers two submit calls plus release from Releasable.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.Releasable;
import com.ixvoro.android.sfawin.view.order.OrderDetailsContract;

public interface OrderContract {

    interface OrderContractView extends OrderDetailsContract.View {

        void onOrderConfirmed(OrderDetailsResModel model);
    }

    interface OrderContractPresenter extends Releasable {

        void confirmOrder(ConfirmOrderReqModel model);

        void submitPartialOrder(ConfirmOrderReqModel model);

    }
}
