/*
 * Loads quick put-away orders for the view through the API client and routes each reply by its
 * page index. When no network is available the request is skipped and a message is shown;
 * otherwise the request model is sent as JSON, the call runs on the IO scheduler, and results come
 * back on the Android main thread. Each call's subscription is kept in one CompositeSubscription
 * so release can stop all of them at once.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.list;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PutAwayQuicklyPresenterImpl implements PutAwayQuicklyContract.PutAwayQuicklyPresenter {
    private PutAwayQuicklyContract.PutAwayQuicklyView view;
    /**
     * Once unsubscribed, an RxJava 1 CompositeSubscription unsubscribes anything added later right
     * away, so loads made after release never deliver.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PutAwayQuicklyPresenterImpl(PutAwayQuicklyContract.PutAwayQuicklyView view){
        this.view = view;
    }

    @Override
    public void loadOrders(OrderReqModel orderReqModel) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().getReceiveOrders(JsonUtil.toJson(orderReqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<OrderResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport or parsing error gives the same message; the activity's
                        // showMessage also hides its waiting view.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<OrderResModel> baseResListModel) {
                        if (baseResListModel.success) {
                            // The routing uses the page index from the reply, not from the
                            // request: a reply with page index 3 goes to showMoreOrders and is
                            // appended.
                            if (baseResListModel.pageIndex == 1) {
                                view.showFirstPage(baseResListModel.data, baseResListModel.totalPages);
                            } else {
                                view.showMoreOrders(baseResListModel.data);
                            }
                        } else {
                            // A reply with success set to false shows the server's own message.
                            view.showMessage(baseResListModel.message);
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
