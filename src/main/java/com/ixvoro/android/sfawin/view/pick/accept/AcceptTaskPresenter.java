/*
 * Carries the accept screen's two server calls. Each method first checks connectivity and reports
 * a message at once when offline. Otherwise it serializes the request model to JSON, sends it on
 * the io scheduler and delivers the outcome on the main thread. Each outcome ends in one view
 * call: the payload for a successful response, the server's message for an unsuccessful one, and a
 * fixed server-error message when the call fails.
 */
package com.ixvoro.android.sfawin.view.pick.accept;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.FindPickOrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptTaskPresenter implements AcceptTaskContract.Presenter {

    /**
     * The presenter's only state; every subscriber below reports through it.
     */
    private AcceptTaskContract.View view;

    public AcceptTaskPresenter(AcceptTaskContract.View view) {
        this.view = view;
    }

    @Override
    public void release() {

    }

    @Override
    public void findOrder(FindPickOrderReqModel data) {
        // When offline, no request is built, and the message reaches the view synchronously on the
        // caller's thread.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            String json = JsonUtil.toJson(data);
            // Work and unsubscription run on the io scheduler, while observeOn moves the callbacks
            // to the main thread, where the view may touch its widgets.
            ApiClient.getApiService().findWorkOrder(json).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<OrderResModel>>() {
                        @Override
                        public void onNext(BaseResModel<OrderResModel> response) {
                            handleOrderResponse(response);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure of the call lands here and is shown as a generic server
                            // error, not its cause.
                            view.showMessage("服务器异常");
                        }

                        public void handleOrderResponse(BaseResModel<OrderResModel> response) {
                            // A successful response can still carry null data; it is passed on as
                            // is, and the view treats null as no order found.
                            if (response.success) {
                                view.showOrder(response.data);
                            } else {
                                view.showMessage(response.message);
                            }
                        }
                    });
        }
    }

    @Override
    public void assignOrder(AssignOrderReqModel data) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            String json = JsonUtil.toJson(data);
            ApiClient.getApiService().assignWorkOrders(json).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<Boolean>>() {
                        @Override
                        public void onNext(BaseResModel<Boolean> response) {
                            handleAssignResponse(response);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("服务器异常");
                        }

                        public void handleAssignResponse(BaseResModel<Boolean> response) {
                            if (response.success) {
                                // The Boolean payload is forwarded unchanged; reaching this branch
                                // is itself the success signal.
                                view.showAcceptResult(response.data);
                            } else {
                                view.showMessage(response.message);
                            }
                        }
                    });
        }
    }
}
