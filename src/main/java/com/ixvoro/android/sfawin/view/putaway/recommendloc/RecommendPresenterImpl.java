/*
 * Sends each request as JSON through ApiClient on an io thread and delivers the reply to
 * RecommendView on the main thread, so view callbacks may update the UI. Each call first checks
 * connectivity and, if there is none, reports a network message through onFail without sending
 * anything. Transport errors always end in onFail with a fixed server-error message. On the
 * warning paths the original request objects are passed back, so the confirm listeners can flag
 * them and send them again.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.request.PutawayManyReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendPutawayReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A refusal that carries warnings (data.messages) goes to the confirm callbacks, any other refusal
 * to onFail with the server's message.
 */
public class RecommendPresenterImpl implements RecommendPresenter {
    private RecommendView view;

    public RecommendPresenterImpl(RecommendView view) {
        this.view = view;
    }

    @Override
    public void fetchRecommendList(RecommendPutawayReqModel reqModel) {
        if (!NetState.isNetworkAvailable()) {
            view.onFail("请检查你的网络");
            return;
        }
        ApiClient.getApiService()
                .recommendPutaway(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<RecommendPutawayResModel>>() {
                    // Nothing happens on completion; every outcome is handled in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFail("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<RecommendPutawayResModel> res) {
                        // On success the list goes to showRecommendList; otherwise the server's
                        // message goes to onFail.
                        if (res.success) {
                            view.showRecommendList(res.data);
                        } else {
                            view.onFail(res.message);
                        }
                    }
                });
    }

    /**
     * reqModel and rm are final so the subscriber can hand them back with the reply; rm tells the
     * view which row the reply belongs to.
     */
    @Override
    public void putaway(final PutAwayReqModel reqModel, final RecommendPutawayResModel rm) {
        if (!NetState.isNetworkAvailable()) {
            view.onFail("请检查你的网络");
            return;
        }
        ApiClient.getApiService()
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
                        view.onFail("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<PutAwayOrderResModel> res) {
                        // On success the returned order data goes to onPutawaySuccess. A refusal
                        // with a non-empty messages list goes to onPutawayNeedConfirm with the
                        // original request, which ConfirmPutawayListener resends with ignoreLimits
                        // set. Null data, a null list or an empty list falls through to onFail.
                        if (res.success) {
                            view.onPutawaySuccess(res.data, rm);
                        } else if (res.data != null && res.data.messages != null && !res.data.messages.isEmpty()) {
                            view.onPutawayNeedConfirm(reqModel, res.data, rm);
                        } else {
                            view.onFail(res.message);
                        }
                    }
                });
    }

    /**
     * Batch counterpart of putaway: the reply is a ReceiveDetailsResModel, and no row travels with
     * it.
     */
    @Override
    public void putawayMany(final PutawayManyReqModel reqModel) {
        if (!NetState.isNetworkAvailable()) {
            view.onFail("请检查你的网络");
            return;
        }
        ApiClient.getApiService()
                .putawayMany(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<ReceiveDetailsResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFail("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<ReceiveDetailsResModel> res) {
                        // Uses the same three-way split as putaway. The warning case goes to
                        // onPutawayManyResult with the original request, so PutawayManyListener
                        // can resend it with ignoreLimits set.
                        if (res.success) {
                            view.onPutawayManyComplete(res.data);
                        } else if (res.data != null && res.data.messages != null && !res.data.messages.isEmpty()) {
                            view.onPutawayManyResult(reqModel, res.data);
                        } else {
                            view.onFail(res.message);
                        }
                    }
                });
    }
}
