/*
 * Defines both sides of the pick-order detail screen. The Presenter takes request models to
 * confirm, batch-confirm, reverse, load and assign, and reports each outcome to the View through
 * its matching show method, or through showMessage on failure. Presenter extends Releasable so the
 * screen can end it, and View is parameterised by this Presenter through BaseView.
 */
package com.ixvoro.android.sfawin.view.pick.orderDetail;

import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReverseActionsReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

/**
 * Describe：拣货单详情
 */
public interface PickOrderDetailContract {
    interface Presenter extends Releasable {

        //提交确认单据详情
        void confirmOrder(ConfirmOrderReqModel request);

        //提交确认单据批量详情
        void confirmOrderBatch(ConfirmOrderReqModel request);

        //撤销任务
        void reverseActions(ReverseActionsReqModel request);

        //加载单据详情
        void loadOrderDetails(OrderDetailsReqModel request);

        //指派单据
        void assignOrder(AssignOrderReqModel request);
    }

    interface View extends BaseView<Presenter> {
        /**
         * Receives the result of both confirmOrder and confirmOrderBatch, which share one response
         * handler.
         */
        void showConfirmedOrder(OrderDetailsResModel orderDetail);

        /**
         * Receives results of loadOrderDetails, while showConfirmedOrder receives confirm results.
         */
        void showUpdatedOrderDetail(OrderDetailsResModel orderDetail);

        /**
         * Receives the assign reply's data unchanged, as a boxed Boolean.
         */
        void showAssignResult(Boolean aBoolean);

        /**
         * Receives the server's message text on a successful reversal; the reply's data is not
         * passed on.
         */
        void showReverseResult(String message);
    }
}
