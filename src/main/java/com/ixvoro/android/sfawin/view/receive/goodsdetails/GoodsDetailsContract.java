/*
 * Declares the two sides of the goods-details screen: the presenter loads an order's details,
 * submits one record or reverses an action, and answers through showDetails, onSubmitSuccess,
 * onReverseSuccess or the base view's showMessage.
 */
package com.ixvoro.android.sfawin.view.receive.goodsdetails;

import com.ixvoro.android.sfawin.model.request.ReverseActionReqModel;
import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface GoodsDetailsContract {
    interface ReceiveDetailsView extends BaseView {
        void showDetails(ReceiveDetailsResModel bean);

        void onSubmitSuccess();

        void onReverseSuccess(String message);
    }

    interface ReceiveDetailsPresenter extends Releasable {
        void loadDetails(String orderId);

        void submitReceive(String recordId);

        void reverseAction(ReverseActionReqModel reqModel);
    }
}
