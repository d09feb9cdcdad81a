/*
 * Sends an order confirmation to the server and reports the outcome to the view. Each of the two
 * submit methods first checks network state. With no network it shows a fixed message and sends
 * nothing. Otherwise it serializes the request model to JSON, calls an ApiClient endpoint on the
 * RxJava IO scheduler, and handles the reply on the Android main thread. A successful response
 * goes to view.onOrderConfirmed, a rejected one shows the server's message, and a stream error
 * shows a second fixed message.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class OrderConfirmPresenter implements OrderContract.OrderContractPresenter {

    /**
     * Set once by the constructor and read by every subscriber callback, which runs when a
     * response arrives, after the submit method has already returned.
     */
    private OrderContract.OrderContractView view = null;

    public OrderConfirmPresenter(OrderContract.OrderContractView view) {
        this.view = view;
    }

    @Override
    public void confirmOrder(ConfirmOrderReqModel model) {
        // The availability check runs before anything is built, so with no network no request is
        // made and the view only gets the fixed message.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
        } else {
            // The body is the model as a JSON string. subscribeOn(io) keeps the network call off
            // the main thread, and observeOn(mainThread) lets the callbacks below touch the view
            // directly.
            ApiClient.getApiService().confirmOrder(JsonUtil.toJson(model))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                        // Left empty because every outcome is reported from onNext or onError.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Any error the observable emits ends here as one fixed message, and
                            // the throwable's details are not shown.
                            view.showMessage("\u670d\u52a1\u5668\u5f02\u5e38");
                        }

                        @Override
                        public void onNext(BaseResModel<OrderDetailsResModel> result) {
                            handleResponse(result);
                        }

                        // Chooses by model.success: true forwards model.data to the view, and
                        // false shows model.message as sent by the server.
                        public void handleResponse(BaseResModel<OrderDetailsResModel> model) {
                            if(model.success) {
                                view.onOrderConfirmed(model.data);
                            } else {
                                view.showMessage(model.message);
                            }
                        }
                    });

        }
    }

    /**
     * Same flow as confirmOrder, but against the receive-confirm endpoint.
     */
    @Override
    public void submitPartialOrder(ConfirmOrderReqModel model) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
        } else {
            ApiClient.getApiService().confirmReceive(JsonUtil.toJson(model))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            view.showMessage("\u670d\u52a1\u5668\u5f02\u5e38");
                        }

                        @Override
                        public void onNext(BaseResModel<OrderDetailsResModel> result) {
                            handleResponse(result);
                        }

                        // A success here is also reported through onOrderConfirmed, so the view
                        // gets the same callback whether confirmOrder or submitPartialOrder
                        // finished.
                        public void handleResponse(BaseResModel<OrderDetailsResModel> model) {
                            if(model.success) {
                                view.onOrderConfirmed(model.data);
                            } else {
                                view.showMessage(model.message);
                            }
                        }
                    });

        }
    }

    @Override
    public void release() {

    }
}
