/*
 * Fetches one page of receive orders for the view. loadOrders first checks the network; if it is
 * down, it reports through showMessage and never calls the API. Otherwise it sends the request as
 * JSON, runs the call on the io scheduler and delivers results on the Android main thread, where
 * handleResult routes them to the view.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.list;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveWithOrderPresenterImpl implements ReceiveWithOrderContract.ReceiveWithOrderPresenter {

    private ReceiveWithOrderContract.ReceiveWithOrderView view;

    public ReceiveWithOrderPresenterImpl(ReceiveWithOrderContract.ReceiveWithOrderView view) {
        this.view = view;
    }

    @Override
    public void release() {

    }

    @Override
    public void loadOrders(OrderReqModel orderReqModel) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // Observing on the main thread lets the view callbacks update widgets directly.
        ApiClient.getApiService().getReceiveOrders(JsonUtil.toJson(orderReqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<OrderResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the call ends here with a generic server message, and
                        // showMessage also hides the waiting view.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<OrderResModel> baseResListModel) {
                        handleResult(baseResListModel);
                    }

                    // The first page replaces the list, later pages are appended
                    public void handleResult(BaseResListModel<OrderResModel> baseResListModel) {
                        if (baseResListModel.success) {
                            // The branch follows the server's pageIndex, not the page that was
                            // requested. A response with pageIndex 2 is appended, while pageIndex
                            // 1 replaces the list.
                            if (baseResListModel.pageIndex == 1) {
                                view.showFirstPage(baseResListModel.data, baseResListModel.totalPages);
                            } else {
                                view.appendOrders(baseResListModel.data);
                            }
                        } else {
                            // A response with success set to false shows the server's own message.
                            view.showMessage(baseResListModel.message);
                        }

                    }
                });
    }
}
