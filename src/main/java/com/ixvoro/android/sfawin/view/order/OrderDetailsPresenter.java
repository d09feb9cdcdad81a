/*
 * Loads order details from the server and passes them to the view. loadOrderDetails checks
 * connectivity, sends the request model as JSON on the io scheduler and handles the reply on the
 * main thread. A successful wrapper delivers its data to showOrderDetails; otherwise its message
 * goes to showMessage. Each load is added to one CompositeSubscription, which release cancels as a
 * whole.
 */
package com.ixvoro.android.sfawin.view.order;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderDetailsPresenter implements OrderDetailsContract.Presenter {

    private OrderDetailsContract.View view;
    /**
     * Collects every load so overlapping requests are cancelled together. Once unsubscribed, it
     * cancels anything added later straight away, so a released presenter cannot load again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderDetailsPresenter(OrderDetailsContract.View view) {
        this.view = view;
    }

    @Override
    public void loadOrderDetails(OrderDetailsReqModel reqModel) {
        // Offline calls return early with a message and add nothing to subscriptions.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().getOrderDetails(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                    @Override
                    public void onNext(BaseResModel<OrderDetailsResModel> orderDetailsResModel) {
                        handleResponse(orderDetailsResModel);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    public void handleResponse(BaseResModel<OrderDetailsResModel> orderDetailsResModel) {
                        if (orderDetailsResModel.success) {
                            view.showOrderDetails(orderDetailsResModel.data);
                        } else {
                            view.showMessage(orderDetailsResModel.message);
                        }
                    }
                }));
    }

    /**
     * Stops the requests still running, so no reply reaches a closed screen.
     */
    @Override
    public void release() {
        subscriptions.unsubscribe();
    }
}
