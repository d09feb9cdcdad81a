package com.ixvoro.android.sfawin.view.review.orderDetail;

import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReverseActionsReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

/**
 * Here View is the side that receives results and messages, and Presenter is the side that starts
 * requests.
 */
public interface OrderDetailContract {
    /**
     * Each show method is called only after the server reports success. Failures go through
     * showMessage instead.
     */
    interface View extends BaseView<Presenter> {
        void showOrderDetail(OrderDetailsResModel model);

        void showAssignResult(Boolean data);

        void showReverseResult(String data);

        void showConfirmedOrder(OrderDetailsResModel data);
    }

    /**
     * Each method sends one request and reports back through the View it was given.
     */
    interface Presenter extends Releasable {
        void confirmOrder(ConfirmOrderReqModel model);
        void reverseActions(ReverseActionsReqModel model);

        void loadOrderDetail(OrderDetailsReqModel model);

        void assignOrder(AssignOrderReqModel model);

    }
}
