/*
 * Runs the review list's server requests and reports their outcomes to the view. Each public
 * method checks connectivity, serializes its request model to JSON, calls the API on an IO thread
 * and delivers the result on the main thread. A response whose success flag is set goes to
 * showOrders or showAssignResult. Otherwise its message goes to showMessage, and any thrown error
 * shows a fixed text there. No state is kept beyond the view, so calls may come in any order and
 * may overlap.
 */
package com.ixvoro.android.sfawin.view.review.list;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.GetWaitCheckOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 复核出货 列表Presenter
 */
public class ReviewListPresenter implements ReviewListContract.Presenter {
    /**
     * Receives every result; set once at construction.
     */
    private ReviewListContract.View view;

    public ReviewListPresenter(ReviewListContract.View view) {
        this.view = view;
    }

    /**
     * Nothing is held here: the subscriptions below are not stored, so a request still running
     * after release still reports to view.
     */
    @Override
    public void release() {
    }

    @Override
    public void loadOrders(final OrderReqModel model) {
        // When offline, no request is sent and the list is left as it was; only a message is
        // shown.
        if (!NetState.isNetworkAvailable()) {//如果没有网络
            view.showMessage("请检查你的网络");
        } else {
            // The work runs on Schedulers.io and the results come back on the main thread, so the
            // view methods are called on the UI thread.
            ApiClient.getApiService().getCheckOrders(
                    JsonUtil.toJson(model)
            )
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<BaseResListModel<OrderResModel>>() {
                        @Override
                        public void onNext(BaseResListModel<OrderResModel> o) {
                            handleOrderResult(o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // Any failure, from the network or from parsing, gets the same message;
                        // onCompleted has nothing to do because onNext already handled the
                        // response.
                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("服务器异常");
                        }

                        // success decides the path; pageIndex is passed on as the view's
                        // currentPage.
                        public void handleOrderResult(BaseResListModel<OrderResModel> res) {
                            if (res.success) {
                                view.showOrders(res.data, res.totalPages, res.pageIndex);
                            } else {
                                view.showMessage(res.message);
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as loadOrders, but against getWaitCheckOrders with a different request model.
     */
    @Override
    public void loadWaitCheckOrders(GetWaitCheckOrderReqModel model) {
        if (!NetState.isNetworkAvailable()) {//如果没有网络
            view.showMessage("请检查你的网络");
        } else {
            // Uses the same threading and error handling as loadOrders.
            ApiClient.getApiService().getWaitCheckOrders(
                    JsonUtil.toJson(model))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<BaseResListModel<OrderResModel>>() {
                        @Override
                        public void onNext(BaseResListModel<OrderResModel> o) {
                            handleOrderResult(o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("服务器异常");
                        }

                        public void handleOrderResult(BaseResListModel<OrderResModel> res) {
                            if (res.success) {
                                view.showOrders(res.data, res.totalPages, res.pageIndex);
                            } else {
                                view.showMessage(res.message);
                            }
                        }
                    });
        }
    }

    /**
     * Sends an assignment and reports its Boolean result instead of a list.
     */
    @Override
    public void assignOrder(AssignOrderReqModel model) {
        if (!NetState.isNetworkAvailable()) {//如果没有网络
            view.showMessage("请检查你的网络");
        } else {
            ApiClient.getApiService().assignWorkOrders(
                    JsonUtil.toJson(model))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<BaseResModel<Boolean>>() {
                        @Override
                        public void onNext(BaseResModel<Boolean> o) {
                            handleAssignResult(o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("服务器异常");
                        }

                        // Only a successful response reaches showAssignResult; its data is passed
                        // through unchanged, with no check of its value.
                        public void handleAssignResult(BaseResModel<Boolean> res) {
                            if (res.success) {
                                view.showAssignResult(res.data);
                            } else {
                                view.showMessage(res.message);
                            }
                        }
                    });
        }
    }
}
