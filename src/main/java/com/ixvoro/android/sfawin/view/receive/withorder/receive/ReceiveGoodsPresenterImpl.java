/*
 * Sends a receive request to the server and reports the outcome to the view. submitReceive first
 * checks connectivity. It then serialises the request to JSON and calls the receive API on an I/O
 * thread, delivering the result on the main thread. A successful response goes to onSubmitSuccess
 * with its data. An unsuccessful response or a thrown error goes to showMessage, which is also how
 * the view leaves its waiting state.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.receive;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveGoodsPresenterImpl implements ReceiveGoodsContract.ReceiveGoodsPresenter {

    private ReceiveGoodsContract.ReceiveGoodsView view;

    public ReceiveGoodsPresenterImpl(ReceiveGoodsContract.ReceiveGoodsView view) {
        this.view = view;
    }


    @Override
    public void submitReceive(final ReceiveReqModel receiveModel) {

        // When offline, it returns before any request; showMessage is the only callback the view
        // then gets.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        ApiClient.getApiService()
                .receive(JsonUtil.toJson(receiveModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                    @Override
                    public void onNext(BaseResModel<OrderDetailsResModel> res) {
                        handleResponse(res);
                    }
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure ends here with one fixed message; the
                        // exception itself is not shown.
                        view.showMessage("服务器异常");
                    }

                    private void handleResponse(BaseResModel<OrderDetailsResModel> res) {
                        // The response's own success flag decides the outcome. The server message
                        // is shown on failure, and the data is passed on as-is on success.
                        if (res.success) {
                            view.onSubmitSuccess(res.data);
                            return;
                        }
                        view.showMessage(res.message);
                    }
                });
    }

    @Override
    public void release() {

    }
}
