/*
 * Performs the three network calls behind the goods-details screen with RxJava 1. Each call checks
 * connectivity, sends a JSON body, runs on the io scheduler and delivers on the main thread, where
 * a handle method passes the response on to the view. Every subscription is added to one
 * CompositeSubscription so that release can cancel all of them at once.
 */
package com.ixvoro.android.sfawin.view.receive.goodsdetails;

import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.GetReceiveDetailReqModel;
import com.ixvoro.android.sfawin.model.request.ReverseActionReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.androidlibs.common.json.JsonUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view until release() stops the requests still running and clears it.
 */
public class ReceiveDetailsPresenterImpl implements GoodsDetailsContract.ReceiveDetailsPresenter {
    /**
     * Not final because release sets it to null after unsubscribing the calls that use it.
     */
    private GoodsDetailsContract.ReceiveDetailsView view;
    /**
     * Once unsubscribed, a CompositeSubscription immediately unsubscribes anything added later, so
     * a released presenter cannot be reused.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ReceiveDetailsPresenterImpl(GoodsDetailsContract.ReceiveDetailsView view) {
        this.view = view;
    }

    @Override
    public void loadDetails(String orderId) {
        // Offline checks in submitReceive toast directly and never touch the view. loadDetails and
        // reverseAction go through view.showMessage, which also hides the waiting view.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            // The request body is the JSON of GetReceiveDetailReqModel wrapping the id. A server
            // error shows its message through the view.
            subscriptions.add(ApiClient.getApiService().getReceiveDetails(JsonUtil.toJson(new GetReceiveDetailReqModel(orderId)))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<ReceiveDetailsResModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any transport or parsing error shows the same generic server-error
                            // text, whatever the cause.
                            view.showMessage("服务器异常");
                        }

                        @Override
                        public void onNext(BaseResModel<ReceiveDetailsResModel> response) {
                            // The response is passed straight to handleDetails, which decides
                            // whether the view is called.
                            handleDetails(response);
                        }
                    }));
        }
    }

    @Override
    public void submitReceive(String recordId) {
        if (!NetState.isNetworkAvailable()) {
            AppHelper.showToast("请检查你的网络");
        } else {
            // confirmReceiveDetail reuses GetReceiveDetailReqModel to wrap the record id, so its
            // body has the same shape as the details request.
            subscriptions.add(ApiClient.getApiService().confirmReceiveDetail(JsonUtil.toJson(new GetReceiveDetailReqModel(recordId)))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a toast is shown, matching the activity, which shows no waiting
                            // view for a submit.
                            AppHelper.showToast("服务器异常");
                        }

                        @Override
                        public void onNext(BaseResModel<Object> response) {
                            handleSubmit(response);
                        }
                    }));
        }
    }

    @Override
    public void reverseAction(ReverseActionReqModel reqModel) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            // reqModel is serialised as the activity filled it: record id, type and warehouse id.
            subscriptions.add(ApiClient.getApiService().reverseAction(JsonUtil.toJson(reqModel))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResModel<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("服务器异常");
                        }

                        @Override
                        public void onNext(BaseResModel<String> response) {
                            handleReverse(response);
                        }
                    }));
        }
    }

    @Override
    public void release() {
        // Stops delivery for every call still running before the view is dropped.
        subscriptions.unsubscribe();
        view = null;
    }

    /**
     * If the response or its data is null, nothing is passed to the view.
     */
    public void handleDetails(BaseResModel<ReceiveDetailsResModel> model) {
        if (model != null

                && model.data != null) {
            view.showDetails(model.data);
        }
    }

    /**
     * A null response is ignored. Otherwise success refreshes the screen through onSubmitSuccess,
     * and failure shows the server's message.
     */
    public void handleSubmit(BaseResModel<Object> model) {
        if (model != null) {
            if (model.success) {  // 提交成功 才需要刷新界面
                view.onSubmitSuccess();
            } else {
                view.showMessage(model.message);
            }
        }
    }

    /**
     * A successful rollback goes through onReverseSuccess, which refreshes both screens and toasts
     * the server message. A failed rollback only shows the message. model must be non-null.
     */
    public void handleReverse(BaseResModel<String> model) {
        if (model.success) {
            view.onReverseSuccess(model.message);
        } else {
            view.showMessage(model.message);
        }
    }


}
