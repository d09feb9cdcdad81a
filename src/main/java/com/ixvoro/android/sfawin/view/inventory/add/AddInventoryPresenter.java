/*
 * Sends a new inventory entry to the server and reports the outcome to the view. submitInventory
 * checks connectivity, posts the request as JSON on the io scheduler and handles the reply on the
 * main thread. A successful response goes to showAddSuccess and any other to showMessage. The
 * latest request is kept in subscription so release can cancel it.
 */
package com.ixvoro.android.sfawin.view.inventory.add;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AddInventoryPresenter implements AddInventoryContract.Presenter {

    private AddInventoryContract.View view;
    /**
     * Only the most recent submit is stored here, so release cancels that one.
     */
    private Subscription subscription;

    public AddInventoryPresenter(AddInventoryContract.View view) {
        this.view = view;
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void submitInventory(ReceiveReqModel receiveReqModel) {
        // Without a network, the request is not attempted and the view only gets a message.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        subscription = ApiClient.getApiService().addCountGoods(JsonUtil.toJson(receiveReqModel))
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
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so the reply is cast to the response
                        // wrapper here.
                        handleResponse((BaseResModel<CountOrderDetailResModel>) o);
                    }

                    public void handleResponse(BaseResModel<CountOrderDetailResModel> datas) {
                        if (datas.success) {
                            view.showAddSuccess(datas.data);
                        } else {
                            view.showMessage(datas.message);
                        }
                    }
                });
    }
}
