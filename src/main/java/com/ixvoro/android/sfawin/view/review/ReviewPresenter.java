/*
 * Fetches the current user's permissions for ReviewActivity. With no network it reports a message
 * at once. Otherwise it calls the API on the IO scheduler and delivers the result on the main
 * thread, either as a permission list or as an error message to the view.
 */
package com.ixvoro.android.sfawin.view.review;

import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.api.ApiClient;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewPresenter implements ReviewContract.Presenter {
    private ReviewContract.View view;

    public ReviewPresenter(ReviewContract.View view) {
        this.view = view;
    }


    @Override
    public void release() {

    }

    @Override
    public void loadPermissions() {
        // Offline, no request is made and only showMessage is called.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {
            ApiClient.getApiService()
                    .getMyPermissions()
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResListModel<ReViewPermissionResModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error from the call ends here with a fixed message rather than
                            // the error's own text.
                            view.showMessage("服务器异常");
                        }

                        @Override
                        public void onNext(BaseResListModel<ReViewPermissionResModel> baseResListModel) {
                            handleResponse(baseResListModel);
                        }

                        public void handleResponse(BaseResListModel<ReViewPermissionResModel> response) {
                            // When success is false, the server's message goes to the view instead
                            // of the data.
                            if (response.success) {
                                view.showPermissions(response.data);
                            } else {
                                view.showMessage(response.message);
                            }
                        }

                    });
        }
    }

}
