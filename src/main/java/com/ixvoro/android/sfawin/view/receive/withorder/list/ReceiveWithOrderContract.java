/*
 * Defines the two sides of the order-list screen: the presenter takes a request, and the view
 * receives either a first page that replaces the list, along with the page count, or a later page
 * to append.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.list;

import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface ReceiveWithOrderContract {

    interface ReceiveWithOrderView extends BaseView {

        void showFirstPage(List<OrderResModel> orders, int totalPages);

        void appendOrders(List<OrderResModel> orders);
    }

    interface ReceiveWithOrderPresenter extends Releasable {

        void loadOrders(OrderReqModel orderReqModel);
    }
}
