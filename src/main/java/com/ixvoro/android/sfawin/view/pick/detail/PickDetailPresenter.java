/*
 * Sends the pick-detail screen's five requests to the server and routes each reply back to the
 * view. Every method follows the same path: check connectivity, serialise the request model to
 * JSON, and call the API on the io scheduler. It then observes on the main thread and either hands
 * the returned data to a method-specific show call or shows the server's message. All in-flight
 * calls live in one CompositeSubscription shared across methods, so release cancels them together.
 */
package com.ixvoro.android.sfawin.view.pick.detail;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.PickManyReqModel;
import com.ixvoro.android.sfawin.model.request.PickReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PickDetailPresenter implements PickDetailContract.Presenter {

    /**
     * Set once in the constructor; every callback reaches it on the main thread because of
     * observeOn.
     */
    private PickDetailContract.View view;
    /**
     * Shared by all five requests. Once release unsubscribes it, RxJava's CompositeSubscription
     * unsubscribes anything added later at once, so a call made after release never delivers a
     * reply to the view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PickDetailPresenter( PickDetailContract.View view ) {
        this.view = view;
    }

    @Override
    public void release() {
        subscriptions.unsubscribe();
    }

    @Override
    public void queryOrderDetails(OrderDetailsReqModel orderDetailsReqModel) {
        // With no network the method shows a network-check message and returns before any request
        // is built, so nothing is added to subscriptions.
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        // subscribeOn runs the call on an io thread, and observeOn brings the callbacks back to
        // the main thread, where the view may be touched. unsubscribeOn keeps the cancellation
        // work off the main thread too.
        subscriptions.add(ApiClient.getApiService().getOrderDetails(JsonUtil.toJson(orderDetailsReqModel)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
            @Override
            public void onNext(BaseResModel<OrderDetailsResModel> res) {
                onResult(res);
            }

            @Override
            public void onCompleted() {
            }

            // Any failure, whether transport or response parsing, shows the same server-error text
            // and never reaches onResult.
            @Override
            public void onError(Throwable e) {
                view.showMessage("服务器异常");
            }

            // A reply that arrives normally can still carry success false; then only the server's
            // message is shown and data is not passed to the view.
            public void onResult(BaseResModel< OrderDetailsResModel > resModel) {
                if (resModel.success) {
                    view.showOrderDetails(resModel.data);
                } else {
                    view.showMessage(resModel.message);
                }
            }
        }));
    }

    /**
     * Same flow as queryOrderDetails, but a successful reply goes to showPickResult.
     */
    @Override
    public void pick(PickReqModel pickReqModel) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().pick(JsonUtil.toJson(pickReqModel)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
            @Override
            public void onNext(BaseResModel<OrderDetailsResModel> res) {
                onResult(res);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("服务器异常");
            }

            public void onResult(BaseResModel< OrderDetailsResModel > resModel) {
                if (resModel.success) {
                    view.showPickResult(resModel.data);
                } else {
                    view.showMessage(resModel.message);
                }
            }
        }));
    }

    /**
     * Same flow as queryOrderDetails, but a successful reply goes to showConfirmResult.
     */
    @Override
    public void confirmOrder(ConfirmOrderReqModel confirmOrderReqModel) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().confirmOrder(JsonUtil.toJson(confirmOrderReqModel)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
            @Override
            public void onNext(BaseResModel<OrderDetailsResModel> res) {
                onResult(res);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("服务器异常");
            }

            public void onResult(BaseResModel< OrderDetailsResModel > resModel) {
                if (resModel.success) {
                    view.showConfirmResult(resModel.data);
                } else {
                    view.showMessage(resModel.message);
                }
            }
        }));
    }

    /**
     * Same flow as queryOrderDetails, but a successful reply goes to showPickManyResult.
     */
    @Override
    public void pickMany(PickManyReqModel pickManyReqModel) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().pickMany(JsonUtil.toJson(pickManyReqModel)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
            @Override
            public void onNext(BaseResModel<OrderDetailsResModel> res) {
                onResult(res);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("服务器异常");
            }

            public void onResult(BaseResModel< OrderDetailsResModel > resModel) {
                if (resModel.success) {
                    view.showPickManyResult(resModel.data);
                } else {
                    view.showMessage(resModel.message);
                }
            }
        }));
    }

    @Override
    public void confirmOrderBatch(ConfirmOrderReqModel confirmOrderReqModel) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        // Posts to the confirmPickCheck endpoint but reports through showConfirmResult, the same
        // view method confirmOrder uses. The view therefore cannot tell from the callback alone
        // which of the two confirm requests produced the data.
        subscriptions.add(ApiClient.getApiService().confirmPickCheck(JsonUtil.toJson(confirmOrderReqModel)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
            @Override
            public void onNext(BaseResModel<OrderDetailsResModel> res) {
                onResult(res);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("服务器异常");
            }

            public void onResult(BaseResModel< OrderDetailsResModel > resModel) {
                if (resModel.success) {
                    view.showConfirmResult(resModel.data);
                } else {
                    view.showMessage(resModel.message);
                }
            }
        }));
    }
}
