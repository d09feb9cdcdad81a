/*
 * Presenter for the put-away details screen. It checks connectivity, turns a request model into
 * JSON, sends it through the shared API service on an IO thread, and delivers the reply on the
 * main thread to the DetailsView it was built with. Both request methods follow the same path and
 * differ only in the endpoint and in which view callback gets a successful result. Every failure
 * ends in view.showMessage: no network, a thrown error, or a reply flagged unsuccessful. The only
 * state is the view reference, which both methods share.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.details;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsPresenterImpl implements PutAwayQuicklyContract.DetailsPresenter {
    /**
     * Receives every result and message. It is set once by the constructor and not reassigned
     * anywhere in this class.
     */
    private PutAwayQuicklyContract.DetailsView view;

    public DetailsPresenterImpl(PutAwayQuicklyContract.DetailsView view) {
        this.view = view;
    }

    @Override
    public void requestOrderDetails(OrderDetailsReqModel requestModel) {
        // Checked before any request is built. With no connection no call is made, and the view
        // gets only the no-network message.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            // The request model travels as a JSON string. Subscription and teardown run on the IO
            // scheduler, while the callbacks below run on the main thread, so they can update
            // views directly.
            ApiClient.getApiService()
                    .getOrderDetails(JsonUtil.toJson(requestModel))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any transport or parsing failure lands here and shows a generic
                            // server message. The Throwable itself is never passed to the view.
                            view.showMessage("服务器异常");
                        }

                        @Override
                        public void onNext(BaseResModel<OrderDetailsResModel> model) {
                            handleResponse(model);
                        }

                        // Chooses a path by the server's success flag. On success the payload goes
                        // to showOrderDetails; otherwise the server's own message text is shown.
                        public void handleResponse(BaseResModel<OrderDetailsResModel> model) {
                            if (model.success) {
                                view.showOrderDetails(model.data);
                            } else {
                                view.showMessage(model.message);
                            }
                        }
                    });
        }
    }

    /**
     * Holds no resources of its own, and the subscriptions made by the two request methods are not
     * stored in any field.
     */
    @Override
    public void release() {

    }

    /**
     * Same flow as requestOrderDetails but posts to receivePutaway; success goes to onPutAwaySuccess
     * with the updated order.
     */
    @Override
    public void submitReceive(ReceiveReqModel requestModel) {
        // Same connectivity gate as requestOrderDetails. The waiting view that the caller shows
        // before submitting is hidden again by the activity's showMessage.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            ApiClient.getApiService()
                    .receivePutaway(JsonUtil.toJson(requestModel))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("服务器异常");
                        }

                        @Override
                        public void onNext(BaseResModel<OrderDetailsResModel> model) {
                            handleResponse(model);
                        }

                        public void handleResponse(BaseResModel<OrderDetailsResModel> model) {
                            if (model.success) {
                                // model.data is passed through unchanged. The activity reads its
                                // id and quantities, so a success reply needs a non-null data
                                // object.
                                view.onPutAwaySuccess(model.data);
                            } else {
                                view.showMessage(model.message);
                            }
                        }
                    });
        }
    }
}
