/*
 * Declares the two sides of the review list screen: the view shows pages of orders and assignment
 * outcomes, and the presenter starts the three server calls.
 */
package com.ixvoro.android.sfawin.view.review.list;

import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.GetWaitCheckOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

/**
 * This contract pairs the review list screen with its presenter. Each load or assign call answers
 * through View.
 */
public interface ReviewListContract {

    interface View extends BaseView<Presenter> {
        /**
         * totalPages and currentPage come from the list response's totalPages and pageIndex.
         */
        void showOrders(List<OrderResModel> orderList, int totalPages, int currentPage);
        /**
         * Called only when the response's success flag is true; failures go to showMessage
         * instead.
         */
        void showAssignResult(Boolean data);
    }

    interface Presenter extends Releasable {
        void loadOrders(OrderReqModel reqModel);
        /**
         * Both load calls answer through showOrders with the same response shape.
         */
        void loadWaitCheckOrders(GetWaitCheckOrderReqModel model);
        void assignOrder(AssignOrderReqModel model);
    }
}
