/*
 * Sends the two inventory-detail requests to the API and routes each reply to the view. Both load
 * methods follow the same path: they stop with a message when offline, serialize the request model
 * to JSON, and run the call on an IO thread. The result is delivered on the main thread, where a
 * handler either passes the data to the view or shows the server's message.
 */
package com.ixvoro.android.sfawin.view.inventory.detail;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.CountReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class InventoryDetailPresenterImpl implements InventoryDetailContract.InventoryDetailPresenter {

    /**
     * Fixed at construction; every callback below reports through it.
     */
    private InventoryDetailContract.InventoryDetailView view;

    public InventoryDetailPresenterImpl(InventoryDetailContract.InventoryDetailView view) {
        this.view = view;
    }


    @Override
    public void loadOrderDetails(OrderDetailsReqModel model) {
        // When offline, no request is made and no callback follows; only the message is shown.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The request body is the model serialized as JSON. The network work runs on an IO thread
        // and the callbacks come back on the main thread, so the handlers can update the view
        // directly.
        ApiClient.getApiService().getCountOrderDetails(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error that reaches this callback shows the same generic message; e
                        // is not inspected.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(Object responseModel) {
                        // The raw Subscriber receives an Object, so the value is cast to the
                        // expected response type here.
                        handleOrderDetailsResult((BaseResModel<CountOrderDetailsResModel>) responseModel);
                    }
                });
    }

    @Override
    public void loadCount(CountReqModel model) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // Same path as loadOrderDetails, but it calls the count endpoint and its reply goes to
        // handleCountResult.
        ApiClient.getApiService().count(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(Object responseModel) {
                        handleCountResult((BaseResModel<CountOrderDetailResModel>) responseModel);
                    }
                });
    }

    public void handleOrderDetailsResult(BaseResModel<CountOrderDetailsResModel> resModel) {
        // A failed response sends only its message to the view; data is passed on only when
        // success is true.
        if (resModel.success) {
            view.showCountOrderDetails(resModel.data);
        } else {
            view.showMessage(resModel.message);
        }
    }

    public void handleCountResult(BaseResModel<CountOrderDetailResModel> resModel) {
        if (resModel.success) {
            view.showCountOrderDetail(resModel.data);
        } else {
            view.showMessage(resModel.message);
        }
    }

    @Override
    public void release() {

    }
}
