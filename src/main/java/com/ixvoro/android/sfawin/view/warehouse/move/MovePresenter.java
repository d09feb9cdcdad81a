/*
 * Sends a stock move request to the server and reports the result through the move screen's view.
 * Everything else is inherited from the goods-detail presenter. move serializes the request to
 * JSON, runs the call on the io scheduler and delivers the result on the main thread. The
 * response's success flag chooses between showMoveSuccess with the returned stock detail and a
 * plain message.
 */
package com.ixvoro.android.sfawin.view.warehouse.move;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.MoveReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.view.warehouse.detail.GoodsDetailPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MovePresenter extends GoodsDetailPresenter implements MoveContract.PresenterContract {

    /**
     * The superclass stores the view under its general type, and handleResponse casts it back to
     * MoveContract.ViewContract. The parameter type guarantees that cast holds.
     */
    public MovePresenter(MoveContract.ViewContract view) {
        super(view);
    }

    @Override
    public void move(MoveReqModel model) {
        // Without a connection nothing is sent and only a message is shown. The request is not
        // kept for a later retry.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        ApiClient.getApiService().move(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure ends here with a fixed message. The
                        // exception is not passed on.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(Object data) {
                        // The subscriber is untyped, so each emitted item arrives as Object and is
                        // cast to BaseResModel here.
                        handleResponse((BaseResModel) data);
                    }

                    private void handleResponse(BaseResModel<RfStockQuantityDetailResModel> model) {
                        if (model.success) {
                            ((MoveContract.ViewContract) view).showMoveSuccess(model.data);
                        } else {
                            // On failure the server-supplied message is shown unchanged.
                            view.showMessage(model.message);
                        }
                    }
                });
    }
}
