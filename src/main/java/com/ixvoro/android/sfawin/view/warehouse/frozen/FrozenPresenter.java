/*
 * Sends freeze/thaw adjustments for the screen, while the stock detail query comes from
 * GoodsDetailPresenter. submitAdjust serializes the request to JSON, runs the call on the IO
 * scheduler and delivers the result on the main thread. There a successful response goes to
 * showAdjustSuccess and any other outcome to showMessage. release unsubscribes the stored
 * subscription.
 */
package com.ixvoro.android.sfawin.view.warehouse.frozen;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.RfAdjustFrozenReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.view.warehouse.detail.GoodsDetailPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class FrozenPresenter extends GoodsDetailPresenter implements FrozenContract.FrozenContractPresenter {
    /**
     * Holds the latest submission so release can cancel it.
     */
    private Subscription subscription;

    public FrozenPresenter(FrozenContract.FrozenContractView view) {
        super(view);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void submitAdjust(RfAdjustFrozenReqModel model) {
        // Without a network it reports through showMessage, which also hides the waiting view, and
        // sends nothing.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        subscription = ApiClient.getApiService().adjustFrozen(JsonUtil.toJson(model))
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
                    public void onNext(Object resModel) {
                        // The service call is observed as raw Objects, so each response is cast to
                        // the expected wrapper here.
                        handleResponse((BaseResModel<RfStockQuantityDetailResModel>) resModel);
                    }

                    public void handleResponse(BaseResModel<RfStockQuantityDetailResModel> output) {
                        // A success flag passes the data to the success callback, and the cast
                        // holds because the constructor only accepts a FrozenContractView;
                        // otherwise the server's message is shown.
                        if (output.success) {
                            ((FrozenContract.FrozenContractView) view).showAdjustSuccess(output.data);
                        } else {
                            view.showMessage(output.message);
                        }
                    }
                });

    }

}
