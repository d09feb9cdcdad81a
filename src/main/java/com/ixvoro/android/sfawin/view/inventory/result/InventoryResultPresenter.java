/*
 * Runs the result screen's three server calls: submit, detail search and summary. Each method
 * first checks the network and, with none, reports a message to the view at once. Otherwise it
 * serializes the request to JSON and calls the API on the io scheduler. The response is delivered
 * on the main thread: success goes to the view's matching show method, and a failed response or an
 * error goes to showMessage. All subscriptions share one CompositeSubscription, which release
 * unsubscribes.
 */
package com.ixvoro.android.sfawin.view.inventory.result;

import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.CountDetailSearchReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderSummaryResModel;
import com.ixvoro.android.androidlibs.common.json.JsonUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InventoryResultPresenter implements InventoryResultContract.Presenter {
    private InventoryResultContract.View view;
    /**
     * After unsubscribe, RxJava 1 unsubscribes anything added later at once, so a released
     * presenter can't make further calls.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public InventoryResultPresenter(InventoryResultContract.View view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Cancels every request still in flight so none calls back into the view.
        subscriptions.unsubscribe();
    }

    @Override
    public void submitOrder(ConfirmOrderReqModel reqModel) {
        if (!NetState.isNetworkAvailable()) {
            // Called synchronously on the caller's thread, before the method returns.
            view.showMessage("请检查你的网络");
        } else {
            // observeOn hands the result to the main thread, where the view may touch its widgets.
            subscriptions.add(ApiClient.getApiService()
                    .confirmCount(JsonUtil.toJson(reqModel))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        // Nothing to do on completion; the single onNext already handled the
                        // response.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Covers any failure on the way, from network to parsing, with one
                            // fixed message.
                            view.showMessage("服务器异常");
                        }

                        @Override
                        public void onNext(Object object) {
                            // The raw Subscriber gives onNext an Object, so it is cast to the
                            // expected response type.
                            handleSubmitResponse((BaseResModel) object);
                        }

                        public void handleSubmitResponse(BaseResModel<CountOrderDetailsResModel> result) {
                            // A response can arrive and still report failure; its message is then
                            // shown instead.
                            if (result.success) {
                                view.showSubmitResult(result.data);
                            } else {
                                view.showMessage(result.message);
                            }
                        }
                    }));
        }
    }

    @Override
    public void searchDetails(CountDetailSearchReqModel reqModel) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            // The list response carries paging data; showDetails reads totalPages and pageIndex
            // from it.
            subscriptions.add(ApiClient.getApiService()
                    .searchCountOrderDetails(JsonUtil.toJson(reqModel))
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
                        public void onNext(Object object) {
                            // Cast to the list response model, the type the detail search
                            // delivers.
                            handleDetailsResponse((BaseResListModel) object);
                        }

                        public void handleDetailsResponse(BaseResListModel<CountOrderDetailResModel> result) {
                            if (result.success) {
                                // The whole response is passed on, not just its data, so the view
                                // gets the paging fields too.
                                view.showDetails(result);
                            } else {
                                view.showMessage(result.message);
                            }
                        }
                    }));
        }
    }

    @Override
    public void searchSummary(OrderDetailsReqModel summaryReqModel) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            // Called by the activity after each successful detail page.
            subscriptions.add(ApiClient.getApiService()
                    .getCountOrderSummary(JsonUtil.toJson(summaryReqModel))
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
                        public void onNext(Object object) {
                            handleSummaryResponse((BaseResModel) object);
                        }

                        public void handleSummaryResponse(BaseResModel<CountOrderSummaryResModel> result) {
                            if (result.success) {
                                // Only the data part reaches the view, which reads the counts from
                                // it.
                                view.showSummary(result.data);
                            } else {
                                view.showMessage(result.message);
                            }
                        }
                    }));
        }
    }
}
