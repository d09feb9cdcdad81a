/*
 * Runs the order detail screen's four server calls: confirming an order, reversing actions,
 * loading order details and assigning an order. Each call first checks that the network is
 * available, serializes its request model to JSON and calls the matching ApiClient endpoint on the
 * io scheduler. The answer is delivered on the Android main thread to the View given at
 * construction. Every call's subscription goes into one CompositeSubscription, so release()
 * cancels all pending requests at once. A response with success set goes to the matching View
 * method; a failed response or a stream error goes to showMessage instead.
 */
package com.ixvoro.android.sfawin.view.review.orderDetail;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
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

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private OrderDetailContract.View view;
    /**
     * Holds every request made by this presenter; after release() unsubscribes it, RxJava
     * unsubscribes anything added later right away, so no request started after release reaches
     * the View.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderDetailPresenter(OrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void confirmOrder(ConfirmOrderReqModel model) {
        // When offline, the View gets the network message and the method returns before any
        // request is built or added to subscriptions.
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        // The network work and any cancellation run on the io scheduler, and the callbacks are
        // moved to the main thread because the View updates widgets.
        subscriptions.add(ApiClient.getApiService().confirmOrder(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure gives the same fixed server-error
                        // message, and the throwable itself is dropped.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<OrderDetailsResModel> resModel) {
                        handleResponse(resModel);
                    }

                    // The server's success flag picks the branch: the confirmed order's data goes
                    // to showConfirmedOrder, otherwise the server's own message is shown.
                    public void handleResponse(BaseResModel<OrderDetailsResModel> model){
                        if (model.success){
                            view.showConfirmedOrder(model.data);
                        }else {
                            view.showMessage(model.message);
                        }
                    }
                }));
    }

    @Override
    public void reverseActions(ReverseActionsReqModel model) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().reverseActions(JsonUtil.toJson(model))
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
                    public void onNext(BaseResModel<String> model) {
                        handleResponse(model);
                    }

                    public void handleResponse(BaseResModel<String> model){
                        if (model.success){
                            // On success the View gets the response's message text, not its data
                            // field, as the reverse result.
                            view.showReverseResult(model.message);
                        }else {
                            view.showMessage(model.message);
                        }
                    }
                }));

    }

    @Override
    public void loadOrderDetail(OrderDetailsReqModel model) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().getOrderDetails(JsonUtil.toJson(model))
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

                    public void handleResponse(BaseResModel<OrderDetailsResModel> model){
                        if (model.success){
                            // On success the detail payload goes to showOrderDetail; on failure
                            // the server message is shown.
                            view.showOrderDetail(model.data);
                        }else {
                            view.showMessage(model.message);
                        }
                    }
                }));

    }

    @Override
    public void assignOrder(AssignOrderReqModel model) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().assignWorkOrders(JsonUtil.toJson(model))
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
                    public void onNext(BaseResModel<Boolean> model) {
                        handleResponse(model);
                    }

                    public void handleResponse(BaseResModel<Boolean> model){
                        if (model.success){
                            // The Boolean payload is passed to showAssignResult exactly as the
                            // server returned it.
                            view.showAssignResult(model.data);
                        }else {
                            view.showMessage(model.message);
                        }
                    }
                }));


    }

    @Override
    public void release() {
        // Cancels every pending request in subscriptions, so none of their callbacks reach the
        // View afterwards.
        subscriptions.unsubscribe();
    }
}
