/*
 * Fetches pending put-away goods for a request and turns each reply into a flat row list for the
 * view. Each call checks the network first. It then sends the request as JSON on an IO thread and
 * handles the reply on the main thread. Every subscription is kept so that release can cancel it.
 * A reply with pageIndex 1 replaces the view's rows and any other page is appended.
 */
package com.ixvoro.android.sfawin.view.putaway.list;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.GetPendingGoodsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.PutAwayGoodsResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;

import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PutAwayPresenter implements PutAwayContract.Presenter {
    private PutAwayContract.View view;
    /**
     * Goods from every successful reply since the last page 1, in arrival order; emptied when page
     * 1 arrives.
     */
    private List<PutAwayGoodsResModel> cachedGoods;
    /**
     * Holds the subscription of every load until release.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PutAwayPresenter(PutAwayContract.View view) {
        this.view = view;
        this.cachedGoods = new LinkedList<>();
    }

    @Override
    public void loadPendingGoods(GetPendingGoodsReqModel request) {
        if (!NetState.isNetworkAvailable()) {
            // No request is sent; showMessage also closes the waiting view the activity opened.
            view.showMessage("请检查你的网络");
        } else {
            // The whole request, including page, code and owner fields, is serialized to JSON;
            // replies are observed on the main thread, so the view may update widgets directly.
            subscriptions.add(ApiClient.getApiService().getPendingGoods(JsonUtil.toJson(request)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResListModel<PutAwayGoodsResModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any error from the call ends here with one generic message, and the rows on
                    // screen stay as they were.
                    view.showMessage("服务器异常");
                }

                @Override
                public void onNext(BaseResListModel<PutAwayGoodsResModel> response) {
                    handleResponse(response);
                }

                public void handleResponse(BaseResListModel<PutAwayGoodsResModel> response) {
                    // On failure the server's message is shown and no rows change.
                    if (response.success) {
                        // Example: pageIndex 1 empties the cache and replaces all rows, passing
                        // totalPages; pageIndex 3 only appends.
                        if (response.pageIndex == 1) {
                            cachedGoods.clear();
                            view.showFirstPage(toItems(response.data), response.totalPages);
                        } else {
                            view.showMore(toItems(response.data));
                        }
                        // Null data still reaches the view as an empty row list but adds nothing
                        // to the cache.
                        if (response.data != null) {
                            cachedGoods.addAll(response.data);
                        }
                    } else {
                        view.showMessage(response.message);
                    }
                }

                // Flattens each goods entry followed by its orders; orders take the goods' base unit
                public List<Object> toItems(List<PutAwayGoodsResModel> datas) {
                    List<Object> items = new LinkedList<>();
                    if (datas != null) {

                        // Example: goods A with orders o1 and o2, then goods B with none, gives
                        // the rows A, o1, o2, B.
                        for (PutAwayGoodsResModel goods : datas) {
                            items.add(goods);
                            if (goods.orders != null) {
                                for (PutAwayOrderResModel order : goods.orders) {
                                    // Writes into the order object itself, so the adapter can
                                    // format order quantities in the unit of their goods.
                                    order.baseUnit = goods.baseUnit;
                                    items.add(order);
                                }
                            }
                        }
                    }
                    return items;
                }
            }));
        }
    }

    /**
     * Stops the requests still running, so no reply reaches a closed screen.
     */
    @Override
    public void release() {
        // Once unsubscribed, RxJava's CompositeSubscription unsubscribes anything added later
        // right away, so this presenter cannot serve new loads after release.
        subscriptions.unsubscribe();
    }
}
