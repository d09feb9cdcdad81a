/*
 * Fetches the detail of one stock record for the goods detail screen and hands the outcome to its
 * view. queryStockDetail checks connectivity, then sends the request as JSON on an IO thread and
 * delivers the reply on the Android main thread. There a success flag decides whether the view
 * shows the record or a message.
 */
package com.ixvoro.android.sfawin.view.warehouse.detail;

import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.model.request.StockDetailReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GoodsDetailPresenter implements WarehouseGoodsDetailContract.Presenter {

    /**
     * Every outcome of queryStockDetail ends in exactly one call on this view, either
     * showStockDetail or showMessage.
     */
    protected WarehouseGoodsDetailContract.View view;

    public GoodsDetailPresenter(WarehouseGoodsDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void queryStockDetail(StockDetailReqModel model) {
        // When there is no connection, no request is made; showMessage also closes the waiting
        // view that the activity opened before calling here.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The network work runs on the IO scheduler and the callbacks are switched to the main
        // thread, because the view methods touch widgets.
        ApiClient.getApiService().stockDetail(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        // The Subscriber is raw, so onNext receives an Object and casts it to the
                        // response wrapper.
                        handleResponse((BaseResModel) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether in transport or in parsing, shows one fixed
                        // message, which still hides the waiting view.
                        view.showMessage("服务器异常");
                    }

                    // When the success flag is false, the server's own message is shown instead of
                    // the data.
                    public void handleResponse(BaseResModel<RfStockQuantityDetailResModel> res) {
                        if (res.success) {
                            view.showStockDetail(res.data);
                        } else {
                            view.showMessage(res.message);
                        }
                    }
                });
    }

    @Override
    public void release() {
    }
}
