/*
 * Sends a reverse-action request for the detail screen and reports the result back to its view.
 * submit checks connectivity first, then posts the model as JSON through ApiClient, with the call
 * on the io scheduler and results on the Android main thread, so the view callbacks touch the UI
 * from that thread. A response with success set goes to showSuccess; an unsuccessful response or a
 * stream error goes to showMessage.
 */
package com.ixvoro.android.sfawin.view.rollBack.detail;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.ReverseActionReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RollBackDetailPresenter implements RollBackDetailContract.RollBackDetailPresenterContract {

    private RollBackDetailContract.RollBackDetailViewContract view;

    public RollBackDetailPresenter(RollBackDetailContract.RollBackDetailViewContract view) {
        this.view = view;
    }

    @Override
    public void submit(ReverseActionReqModel model) {
        // With no network no request is made, and showMessage is called synchronously inside
        // submit.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            ApiClient.getApiService().reverseAction(JsonUtil.toJson(model)).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<String>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Any error the stream signals gets the same fixed text, and the throwable
                    // itself is dropped.
                    view.showMessage("服务器异常");
                }

                @Override
                public void onNext(BaseResModel<String> object) {
                    // Its message is shown on both success and failure.
                    handleResponse(object);
                }

                public void handleResponse(BaseResModel<String> resModel) {
                    if (resModel.success) {
                        view.showSuccess(resModel.message);
                    } else {
                        view.showMessage(resModel.message);
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        view = null;
    }
}
