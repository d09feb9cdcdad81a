/*
 * Implements the SN code presenter on top of the app's API service. Each call first checks
 * connectivity and fails at once when offline. It then serializes the request model to JSON, runs
 * the request on the io scheduler and delivers the reply to the view on the main thread. A reply
 * with success set goes to the matching success callback. A reply with success unset passes the
 * server's message to onFail. A transport or decoding error gives a fixed message instead.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.SnCodeComplementReqModel;
import com.ixvoro.android.sfawin.model.request.SnCodeSearchReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.SnCodeSearchResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads and saves the SN codes of one review line; failures go to onFail.
 */
public class SnCodeAddPresenterImpl implements SnCodeAddPresenter {
    /**
     * Receives every outcome; because of observeOn, all of its callbacks run on the main thread.
     */
    private SnCodeAddView view;

    public SnCodeAddPresenterImpl(SnCodeAddView view) {
        this.view = view;
    }

    @Override
    public void searchSnCodes(SnCodeSearchReqModel reqModel) {
        // Offline, the failure is reported synchronously and no request is made, so the view gets
        // onFail before this method returns.
        if (!NetState.isNetworkAvailable()) {
            view.onFail("请检查你的网络");
            return;
        }
        // JsonUtil.toJson runs right here on the calling thread as an argument; only the request
        // itself and the decoding of its reply happen on the io scheduler.
        ApiClient.getApiService()
                .searchSnCodes(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<SnCodeSearchResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the request or from decoding its reply ends here and
                        // shows a generic message; the exception's own text is not shown.
                        view.onFail("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<SnCodeSearchResModel> res) {
                        // A reply that arrived but reports failure carries the server's own
                        // message, which is passed on unchanged.
                        if (res.success) {
                            view.onSearchSuccess(res.data);
                        } else {
                            view.onFail(res.message);
                        }
                    }
                });
    }

    @Override
    public void submitSnCodes(SnCodeComplementReqModel reqModel) {
        // The same offline check as in the search. The periodic autosave also calls this method,
        // so an autosave made while offline reports through onFail as well.
        if (!NetState.isNetworkAvailable()) {
            view.onFail("请检查你的网络");
            return;
        }
        ApiClient.getApiService()
                .submitSnCodes(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFail("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<Object> res) {
                        if (res.success) {
                            // The reply's data is ignored; only the fact that it succeeded is
                            // reported.
                            view.onSubmitSuccess();
                        } else {
                            view.onFail(res.message);
                        }
                    }
                });
    }
}
