/*
 * Runs the user search and the order assignment as network calls for the view. Each call first
 * checks connectivity, then sends the request model as JSON. The request runs on an IO thread, and
 * the reply is delivered on the main thread as a results or success callback, or as a message when
 * the request fails or the server reports failure. Every request's subscription is kept in one
 * composite, so release cancels all of them together.
 */
package com.ixvoro.android.sfawin.view.pick.assign;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.SearchUsersReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AssignOrderPresenter implements AssignOrderContract.Presenter {
    private AssignOrderContract.View view;
    /**
     * Holds every request started by this presenter so that release can cancel them all at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AssignOrderPresenter(AssignOrderContract.View view) {
        this.view = view;
    }

    /**
     * Cancels the requests still pending, so no reply reaches the closed screen.
     */
    @Override
    public void release() {
        // After this call the composite also unsubscribes anything added to it later, so requests
        // started after release are dropped.
        subscriptions.unsubscribe();
    }

    /**
     * 分配工单
     */
    @Override
    public void assignOrder(AssignOrderReqModel request) {
        // When offline, no request is made and the view only gets a message, which also hides its
        // waiting view.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the view can safely touch widgets.
        subscriptions.add(ApiClient.getApiService().assignWorkOrders(JsonUtil.toJson(request))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure ends up here with one fixed message,
                        // and the exception itself is not shown.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<Boolean> resModel) {
                        // A reply can arrive but still report failure; in that case the server's
                        // own message is shown instead of a result.
                        if (resModel.success) {
                            view.showAssignResult(resModel.data);
                        } else {
                            view.showMessage(resModel.message);
                        }
                    }
                }));
    }

    @Override
    public void searchUsers(SearchUsersReqModel request) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        // Uses the same threading and error handling as assignOrder.
        subscriptions.add(ApiClient.getApiService().searchUsers(JsonUtil.toJson(request))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<CustomerBlurResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<CustomerBlurResModel> resModel) {
                        if (resModel.success) {
                            // The data is passed through as is; if it is null, the adapter counts
                            // 0 items and the list shows empty.
                            view.showSearchResults(resModel.data);
                        } else {
                            view.showMessage(resModel.message);
                        }
                    }
                }));
    }
}
