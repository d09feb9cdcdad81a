/*
 * Fetches rollback actions for the list screen and passes the outcome to its view. loadActions
 * checks connectivity, sends the request serialized as JSON, runs the call on the IO scheduler and
 * delivers callbacks on the Android main thread, so the view is touched only from the UI thread.
 * Each failure path ends in a message on the view rather than a list.
 */
package com.ixvoro.android.sfawin.view.rollBack.list;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.model.request.GetActionsReqModel;
import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.api.ApiClient;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RollBackListPresenterImpl implements RollBackListContract.RollBackListPresenter {
    private RollBackListContract.RollBackListView view;

    public RollBackListPresenterImpl(RollBackListContract.RollBackListView view) {
        this.view = view;
    }

    @Override
    public void release() {

    }

    @Override
    public void loadActions(GetActionsReqModel model) {

        // Without a network the request is never sent, and only a prompt to check the connection
        // is shown.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        ApiClient.getApiService()
                .getActions(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<ActionResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call shows the same generic server-error message.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<ActionResModel> o) {
                        handleResponse(o);
                    }

                    public void handleResponse(BaseResListModel<ActionResModel> model) {
                        // A response with success false carries its own message, which is shown
                        // unchanged.
                        if(model.success){
                            view.showActions(model.data,model.totalPages,model.pageIndex);
                        } else {
                            view.showMessage(model.message);
                        }
                    }
                });
    }
}
