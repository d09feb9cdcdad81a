/*
 * Loads one page of stock-count orders for the list view. It checks the network first, then sends
 * the request as JSON through the API client on an IO thread and receives the answer on the main
 * thread. A successful response goes to showOrders with the server's paging numbers, and any other
 * outcome goes to showMessage.
 */
package com.ixvoro.android.sfawin.view.inventory.list;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.CountOrderResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 盘点列表请求
 */
public class InventoryListPresenter implements InventoryListContract.Presenter {
    private InventoryListContract.View view;

    public InventoryListPresenter(InventoryListContract.View view) {
        this.view = view;
    }

    @Override
    public void release() {

    }

    @Override
    public void loadOrders(OrderReqModel reqModel) {
        // Without a network no request is made, and showMessage is called at once on the caller's
        // thread.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The whole request model is serialized to one JSON string for the API call.
        ApiClient.getApiService().getCountOrders(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every failure, whatever its cause, shows the same fixed server-error text.
                view.showMessage("服务器异常");
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber gives Object, so each emitted item must be a BaseResListModel
                // or the cast throws.
                handleResult((BaseResListModel) o);
            }


            public void handleResult(BaseResListModel<CountOrderResModel> data) {
                // Only a success flag yields rows; otherwise the server's own message is shown.
                if (data.success) {
                    view.showOrders(data.data,data.totalPages,data.pageIndex);
                } else {
                    view.showMessage(data.message);
                }
            }
        });
    }
}
