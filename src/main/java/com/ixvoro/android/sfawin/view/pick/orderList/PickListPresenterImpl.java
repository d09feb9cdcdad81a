/*
 * Sends pick-list and assignment requests to the API and reports the outcome to the view. Each
 * call first checks connectivity and, if offline, shows a message and returns. Otherwise it
 * serializes the request model to JSON, runs the call on an IO thread and delivers the response on
 * the main thread. A response with its success flag set goes to showOrders or onAssignResult;
 * otherwise its message is shown. A transport error shows a generic server-error text. Every
 * subscription is kept in one CompositeSubscription so release() can cancel pending calls.
 */
package com.ixvoro.android.sfawin.view.pick.orderList;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PickListPresenterImpl implements PickListContract.Presenter {
    private PickListContract.View view;
    /**
     * Once unsubscribed, a CompositeSubscription immediately unsubscribes anything added later, so
     * requests made after release() never run.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PickListPresenterImpl(PickListContract.View view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Call this when the view goes away, so that no pending response reaches it afterwards.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadOrders(OrderReqModel orderReqModel) {
        // Offline requests never reach the API; the view only gets a message.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // unsubscribeOn keeps cancellation on the IO pool rather than the caller's thread, and
        // observeOn moves every callback to the main thread where the view can be touched.
        subscriptions.add(ApiClient.getApiService().getPickOrders(JsonUtil.toJson(orderReqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<OrderResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is dropped; the user sees only the generic text.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<OrderResModel> o) {
                        handleOrderList(o);
                    }

                    public void handleOrderList(BaseResListModel<OrderResModel> orderResModelBaseResListModel) {
                        // The success flag decides the branch; data, totalPages and pageIndex are
                        // forwarded as they are.
                        if (orderResModelBaseResListModel.success) {
                            view.showOrders(orderResModelBaseResListModel.data, orderResModelBaseResListModel.totalPages, orderResModelBaseResListModel.pageIndex);
                        } else {
                            view.showMessage(orderResModelBaseResListModel.message);
                        }
                    }
                }));
    }

    @Override
    public void assignOrder(AssignOrderReqModel assignOrderReqModel) {

        // Same connectivity check as in loadOrders, with the same message.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().assignWorkOrders(JsonUtil.toJson(assignOrderReqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<Boolean> o) {
                        handleAssignResult(o);
                    }

                    public void handleAssignResult(BaseResModel<Boolean> booleanBaseResModel) {
                        if (booleanBaseResModel.success) {
                            // data is a boxed Boolean and is passed to the view unchanged.
                            view.onAssignResult(booleanBaseResModel.data);
                        } else {
                            view.showMessage(booleanBaseResModel.message);
                        }
                    }
                }));
    }
}
