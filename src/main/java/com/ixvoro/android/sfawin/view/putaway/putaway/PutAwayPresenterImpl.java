/*
 * Runs the put-away screen's three server calls, loading an order's detail, asking for a
 * recommended location and submitting a put-away, and hands each reply to the view. Each call
 * first checks the network, serializes its request model to JSON, runs on the IO scheduler,
 * delivers on the Android main thread and is added to one shared CompositeSubscription. The handle
 * methods turn the raw replies into view callbacks or messages.
 */
package com.ixvoro.android.sfawin.view.putaway.putaway;

import android.util.Log;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.GetReceiveDetailReqModel;
import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PutAwayPresenterImpl implements PutAwayContract.PutAwayPresenter {
    /**
     * Callbacks into this view always run on the main thread because of observeOn.
     */
    private PutAwayContract.PutAwayView view;
    /**
     * Holds every in-flight request so release can stop them all at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PutAwayPresenterImpl(PutAwayContract.PutAwayView view) {
        this.view = view;
    }



    @Override
    public void loadReceiveDetail(String orderId) {
        // Without a network the call is skipped and only a toast is shown; the view gets no
        // callback.
        if (!NetState.isNetworkAvailable()) {
            AppHelper.showToast("请检查你的网络");
            return;
        }
        //请求商品列表信息
        GetReceiveDetailReqModel request = new GetReceiveDetailReqModel(orderId);
        // subscribeOn moves the request to an IO thread while observeOn brings the reply back to
        // the main thread, which the view updates need.
        subscriptions.add(ApiClient.getApiService()
                .getReceiveDetail(JsonUtil.toJson(request))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<PutAwayOrderResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including a parse error, only shows a toast, so the view
                        // receives no order.
                        AppHelper.showToast("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<PutAwayOrderResModel> res) {
                        handleDetail(res);
                    }
                }));
    }

    @Override
    public void requestRecommendLocation(RecommendLocationReqModel reqModel) {
        if (!NetState.isNetworkAvailable()) {
            AppHelper.showToast("请检查你的网络");
            return;
        }
        // Logs the exact JSON sent, which helps compare a request with the server's reply.
        Log.i("TAG_LOCATION","recommendLocRequest: "+JsonUtil.toJson(reqModel));
        subscriptions.add(ApiClient.getApiService()
                .recommendLocation(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<RecommendLocationResModel>>() {

                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        AppHelper.showToast("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<RecommendLocationResModel> res) {
                        handleLocationList(res);
                    }
                }));
    }

    @Override
    public void submitPutAway(PutAwayReqModel reqModel) {
        if (!NetState.isNetworkAvailable()) {
            // Unlike the other two calls, this one reports through the view rather than a toast.
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService()
                .putaway(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<PutAwayOrderResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<PutAwayOrderResModel> res) {
                        handleResult(res);
                    }
                }));
    }


    /**
     * Stops the requests still running, so no reply reaches a closed screen.
     */
    @Override
    public void release() {
        // Once unsubscribed, a CompositeSubscription immediately unsubscribes anything added
        // later, so requests made after release never deliver.
        subscriptions.unsubscribe();
    }

    /**
     * A null response or null data is dropped silently, leaving the view unchanged.
     */
    public void handleDetail(BaseResModel<PutAwayOrderResModel> response) {
        if (response != null && response.data != null) {
            view.showPutAwayOrder(response.data);
        }
    }


    /**
     * Only the first recommendation is shown; for a reply listing three locations, index 0 goes to
     * the view and the other two are ignored.
     */
    public void handleLocationList(BaseResListModel<RecommendLocationResModel> response) {
        if (response.data == null || response.data.size() == 0) {
            // A null or empty list is passed on as null so the view can show that nothing was
            // recommended.
            view.showRecommendLocation(null);
        } else {
            view.showRecommendLocation(response.data.get(0));
        }
    }


    /**
     * The server's success flag decides the path: success passes the updated order to the view,
     * otherwise the server's message is shown as it stands.
     */
    public void handleResult(BaseResModel<PutAwayOrderResModel> response) {
        if (response.success)
            view.showPutAwayResult(response.data);
        else
            view.showMessage(response.message);
    }
}
