/*
 * Pairs the no-command receive screen with its presenter. The screen calls the presenter to create
 * an order, submit a receipt or search customers, and the presenter answers through the view
 * callbacks. The presenter is Releasable.
 */
package com.ixvoro.android.sfawin.view.receive.nocommand;

import com.ixvoro.android.sfawin.model.request.CreateNoCommandReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

/**
 * Contract between the no-command receive screen and NoCommandReceivePresenter.
 */
public interface NoCommandContract {

    interface NoCommandView extends BaseView<NoCommandPresenter> {

        /**
         * Receives the order a create returned.
         */
        void showOrderDetails(OrderDetailsResModel details);

        /**
         * Receives the order as returned after a receipt.
         */
        void onReceiveSuccess(OrderDetailsResModel details);

        /**
         * Gets the results of the latest searchCustomer call.
         */
        void showCustomers(List<CustomerBlurResModel> customers);
    }

    interface NoCommandPresenter extends Releasable {

        void createNoCommand(CreateNoCommandReqModel model);

        void submitReceive(ReceiveReqModel model);

        /**
         * Takes the text typed so far; its results arrive at showCustomers.
         */
        void searchCustomer(String customerCode);
    }
}
