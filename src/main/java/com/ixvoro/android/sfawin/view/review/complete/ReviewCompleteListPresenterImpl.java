/*
 * Both queries follow one path: report a network message and stop when offline, otherwise send the
 * request as JSON, run the call on the io scheduler and deliver the reply on the main thread so
 * view callbacks may touch widgets. A reply with success false passes its own message to onFail; a
 * transport or parse error shows a fixed server-error message instead. onCompleted does nothing,
 * and the returned subscription is not kept.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.OrderDetailReqModel;
import com.ixvoro.android.sfawin.model.request.WorkOrderReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;
import com.ixvoro.android.sfawin.model.response.WorkOrderSealingCodeResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads pages of completed review work orders and their sealing codes; failures go to onFail.
 */
public class ReviewCompleteListPresenterImpl implements ReviewCompleteListPresenter {
    /**
     * Receives every result and failure; set once in the constructor.
     */
    private ReviewCompleteListView view;

    public ReviewCompleteListPresenterImpl(ReviewCompleteListView view) {
        this.view = view;
    }

    @Override
    public void queryWorkOrders(WorkOrderReqModel reqModel) {
        // No request is made while offline, so the caller's waiting view is left to onFail to
        // handle.
        if (!NetState.isNetworkAvailable()) {
            view.onFail("请检查你的网络");
            return;
        }
        ApiClient.getApiService()
                .getCheckedOrders(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<CheckCompleteResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFail("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<CheckCompleteResModel> res) {
                        if (res.success) {
                            // totalPages goes along with the rows so the view can tell whether
                            // more pages remain.
                            view.onPageLoaded(res.totalPages, res.data);
                        } else {
                            view.onFail(res.message);
                        }
                    }
                });
    }

    @Override
    public void querySealingCodes(OrderDetailReqModel reqModel, final int sealingNoType) {
        if (!NetState.isNetworkAvailable()) {
            view.onFail("请检查你的网络");
            return;
        }
        ApiClient.getApiService()
                .getSealingCodes(JsonUtil.toJson(reqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<WorkOrderSealingCodeResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFail("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<WorkOrderSealingCodeResModel> res) {
                        if (res.success) {
                            // The type passed in is handed back with the codes, so the view knows
                            // what the request was for.
                            view.onSealingCodesLoaded(sealingNoType, res.data);
                        } else {
                            view.onFail(res.message);
                        }
                    }
                });
    }
}
