/*
 * Pairs a presenter that submits a receive request and can be released with a view that adds a
 * success callback, carrying the updated order details, to the order-details view.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.receive;

import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.Releasable;
import com.ixvoro.android.sfawin.view.order.OrderDetailsContract;

public interface ReceiveGoodsContract {


    interface ReceiveGoodsPresenter extends Releasable {

        public void submitReceive(final ReceiveReqModel receiveModel);


    }

    interface ReceiveGoodsView extends OrderDetailsContract.View {

        void onSubmitSuccess(OrderDetailsResModel details);

    }
}
