/*
 * Runs stock searches for the query view. search checks connectivity, sends the request as JSON on
 * the io scheduler and delivers the result on the main thread. There, a successful first page
 * replaces the list along with its page total, a later page is appended, and a failed response or
 * error is shown as a message.
 */
package com.ixvoro.android.sfawin.view.warehouse;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.StockSearchReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class QueryWarehousePresenter implements WarehouseContract.QueryPresenter {
    /**
     * Held for the presenter's whole lifetime; release does nothing.
     */
    private WarehouseContract.QueryView view;

    public QueryWarehousePresenter(WarehouseContract.QueryView view) {
        this.view = view;
    }

    @Override
    public void release() {
    }

    @Override
    public void search(StockSearchReqModel request) {
        // Without a network no request is sent and the view only gets the message.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The view callbacks run on the main thread because of observeOn, so they can update
        // widgets directly.
        ApiClient.getApiService().stockSearch(JsonUtil.toJson(request))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<RfStockQuantityResModel>>() {
                    @Override
                    public void onNext(BaseResListModel<RfStockQuantityResModel> response) {
                        onResponse(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error from the call produces the same generic message.
                        view.showMessage("服务器异常");
                    }

                    public void onResponse(BaseResListModel<RfStockQuantityResModel> response) {
                        // When success is false the server's message goes to the view. On success,
                        // the response's own pageIndex, not the page in the request, decides
                        // between replacing and appending.
                        if (response.success) {
                            // 第一页替换列表，后续页追加
                            if (response.pageIndex == 1) {
                                view.showResults(response.data, response.totalPages);
                            } else {
                                view.appendResults(response.data);
                            }
                        } else {
                            view.showMessage(response.message);
                        }
                    }
                });
    }
}
