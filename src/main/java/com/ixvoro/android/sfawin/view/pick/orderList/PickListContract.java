/*
 * Defines the two sides of the pick-list screen. The view receives a page of orders with its
 * paging numbers, or an assignment result. The presenter, which can be released, loads orders and
 * sends assignments.
 */
package com.ixvoro.android.sfawin.view.pick.orderList;

import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface PickListContract {

    interface View extends BaseView<Presenter> {
        /**
         * totalPages and pageIndex arrive straight from the list response's fields.
         */
        void showOrders(List<OrderResModel> orders, int totalPages, int pageIndex);

        void onAssignResult(Boolean result);
    }

    interface Presenter extends Releasable {
        void loadOrders(OrderReqModel orderReqModel);

        void assignOrder(AssignOrderReqModel assignOrderReqModel);
    }
}
