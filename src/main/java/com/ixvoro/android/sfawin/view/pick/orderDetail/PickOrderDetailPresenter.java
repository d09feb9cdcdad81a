/*
 * Sends the pick-order detail screen's requests to the server and routes each reply to the view.
 * All five request methods follow one pattern. When the network is unavailable, they show a
 * message and return without sending anything. Otherwise they serialise the request model to JSON,
 * call the API on the io scheduler, deliver the reply on the main thread, and add the subscription
 * to one shared CompositeSubscription. A reply with success false shows the server message, a
 * transport error shows a fixed server-error text, and release cancels everything pending and
 * drops the view.
 */
package com.ixvoro.android.sfawin.view.pick.orderDetail;

import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReverseActionsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Describe：拣货单详情
 */
public class PickOrderDetailPresenter implements PickOrderDetailContract.Presenter {
    /**
     * Set by the constructor and nulled by release; every reply handler and offline check uses it
     * directly.
     */
    private PickOrderDetailContract.View view;
    /**
     * Collects every request's subscription so release can cancel them in one call. Once
     * unsubscribed, a CompositeSubscription unsubscribes anything added later immediately.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PickOrderDetailPresenter(PickOrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void confirmOrder(ConfirmOrderReqModel request) {
        // Checked before the request is serialised, so offline taps never reach the API client.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // subscribeOn keeps the network call off the main thread, and observeOn brings the reply
        // back to it, because the view's methods touch widgets.
        subscriptions.add(ApiClient.getApiService().confirmOrder(JsonUtil.toJson(request))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, so timeouts, parse failures and HTTP errors
                        // all show the same text.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<OrderDetailsResModel> res) {
                        handleResponse(res);
                    }
                }));
    }

    @Override
    public void confirmOrderBatch(ConfirmOrderReqModel request) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // Calls a different endpoint from confirmOrder but shares handleResponse with it, so the
        // view cannot tell a batch confirm from a single one.
        subscriptions.add(ApiClient.getApiService().confirmPickCheck(JsonUtil.toJson(request))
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
                    public void onNext(BaseResModel<OrderDetailsResModel> res) {
                        handleResponse(res);
                    }
                }));
    }

    /**
     * 处理返回信息
     */
    private void handleResponse(BaseResModel<OrderDetailsResModel> res) {
        // On success the returned data goes to showConfirmedOrder; on failure the server's message is
        // shown.
        if (res.success) {
            view.showConfirmedOrder(res.data);
        } else {
            view.showMessage(res.message);
        }
    }

    @Override
    public void reverseActions(ReverseActionsReqModel request) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The reply's String data is never read; only success and message matter for a reversal.
        subscriptions.add(ApiClient.getApiService().reverseActions(JsonUtil.toJson(request))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<String> stringBaseResModel) {
                        handleReverseResponse(stringBaseResModel);

                    }
                }));
    }

    /**
     * Success and failure both display the server message, through showReverseResult and showMessage
     * respectively, so the screen can react differently to a completed reversal.
     */
    private void handleReverseResponse(BaseResModel<String> res) {
        if (res.success) {
            view.showReverseResult(res.message);
        } else {
            view.showMessage(res.message);
        }
    }

    /**
     * 加载单据详情
     */
    @Override
    public void loadOrderDetails(OrderDetailsReqModel request) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The only request whose success goes to showUpdatedOrderDetail, which lets the screen
        // refresh without treating the reply as a confirmation.
        subscriptions.add(ApiClient.getApiService().getOrderDetails(JsonUtil.toJson(request))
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
                    public void onNext(BaseResModel<OrderDetailsResModel> orderDetailsResModelBaseResModel) {
                        handleDetailsResponse(orderDetailsResModelBaseResModel);
                    }
                }));
    }

    /**
     * 处理返回信息
     */
    private void handleDetailsResponse(BaseResModel<OrderDetailsResModel> res) {
        // Reloaded details go to showUpdatedOrderDetail rather than showConfirmedOrder, which keeps a
        // reload apart from a confirm result.
        if (res.success) {
            view.showUpdatedOrderDetail(res.data);
        } else {
            view.showMessage(res.message);
        }
    }

    @Override
    public void assignOrder(AssignOrderReqModel request) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The reply carries a Boolean whose value is forwarded to the view as is.
        subscriptions.add(ApiClient.getApiService().assignWorkOrders(JsonUtil.toJson(request))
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
                    public void onNext(BaseResModel<Boolean> booleanBaseResModel) {
                        handleAssignResponse(booleanBaseResModel);
                    }
                }));
    }

    /**
     * 处理返回信息
     */
    private void handleAssignResponse(BaseResModel<Boolean> res) {
        if (res.success) {
            // res.data is passed through without being checked, so the view decides what a false
            // or empty result means.
            view.showAssignResult(res.data);
        } else {
            view.showMessage(res.message);
        }
    }

    /**
     * Cancels the requests still pending, so no reply reaches the closed screen. After this no
     * request method may be called, since each one uses the view at once when offline.
     */
    @Override
    public void release() {
        subscriptions.unsubscribe();
        view = null;
    }
}
