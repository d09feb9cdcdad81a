/*
 * Declares the two sides of the put-away details screen. The view side receives loaded order
 * details, a put-away result and, through BaseView, messages. The presenter side takes the two
 * requests and, through Releasable, a release call.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.details;

import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface PutAwayQuicklyContract {

    interface DetailsView extends BaseView {
        void showOrderDetails(OrderDetailsResModel model);

        void onPutAwaySuccess(OrderDetailsResModel returnModel);
    }

    interface DetailsPresenter extends Releasable {
        void requestOrderDetails(OrderDetailsReqModel requestModel);

        void submitReceive(ReceiveReqModel requestModel);
    }
}
