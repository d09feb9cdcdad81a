/*
 * Declares the paired interfaces for the put-away screen: the presenter starts loading an order,
 * asking for a recommended location and submitting a put-away, and the view receives each reply
 * through its show callbacks. The presenter extends Releasable so its owner can stop work still in
 * flight.
 */
package com.ixvoro.android.sfawin.view.putaway.putaway;

import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface PutAwayContract {

    interface PutAwayView extends BaseView {

        /**
         * May receive null when the server returns no recommended location, so implementations
         * must handle an empty result.
         */
        void showRecommendLocation(RecommendLocationResModel response);

        void showPutAwayOrder(PutAwayOrderResModel data);

        /**
         * Called only when the server reports success; failures arrive through the base view's
         * message display instead.
         */
        void showPutAwayResult(PutAwayOrderResModel data);
    }

    interface PutAwayPresenter  extends Releasable{
        /***
         * 请求收货通知单商品列表
         *
         * @param orderId
         */
        void loadReceiveDetail(String orderId);

        void requestRecommendLocation(RecommendLocationReqModel model);

        void submitPutAway(PutAwayReqModel request);

    }
}
