/*
 * Performs the three network requests of the review-detail screen on behalf of its view. Each
 * method checks connectivity, serializes its request model with JsonUtil, runs the call on an IO
 * thread and delivers the BaseResModel reply on the main thread. There, the success flag selects
 * the matching show method, and a failure passes on the server's message.
 */
package com.ixvoro.android.sfawin.view.review.detail;

import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.model.request.CheckManyReqModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewDetailPresenter implements ReviewDetailContract.ReviewDetailPresenterContract {

    /**
     * Set once in the constructor and called from the main thread in every callback.
     */
    private ReviewDetailContract.ReviewDetailViewContract view;

    public ReviewDetailPresenter(ReviewDetailContract.ReviewDetailViewContract view) {
        this.view = view;

    }

    @Override
    public void release() {

    }

    @Override
    public void loadOrderDetails(OrderDetailsReqModel model) {
        // With no connection nothing is sent, and the view gets the fixed network message through
        // showMessage.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {

            // subscribeOn puts the request on an IO thread, and observeOn brings onNext and
            // onError back to the main thread so the view may touch widgets. unsubscribeOn keeps
            // the unsubscription work on the IO scheduler as well.
            ApiClient.getApiService().getOrderDetails(JsonUtil.toJson(model)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Every error from the request collapses into the fixed server-error message;
                    // the exception is neither logged nor passed on.
                    view.showMessage("服务器异常");
                }

                @Override
                public void onNext(BaseResModel<OrderDetailsResModel> models) {
                    handleResult(models);
                }

                public void handleResult(BaseResModel<OrderDetailsResModel> models) {
                    // The envelope's success flag picks the branch: data goes to showOrderDetails,
                    // otherwise message is shown as it came.
                    if (models.success) {
                        view.showOrderDetails(models.data);
                    } else {
                        view.showMessage(models.message);
                    }
                }
            });
        }
    }

    @Override
    public void checkMany(CheckManyReqModel model) {
        // The offline case still goes through showMessage, while both failure paths of this call
        // below use showErrorMessage.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {

            ApiClient.getApiService().checkMany(JsonUtil.toJson(model)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the other two methods, checkMany reports failures through
                    // showErrorMessage, so the view can handle them apart from general messages.
                    view.showErrorMessage("服务器异常");
                }

                @Override
                public void onNext(BaseResModel<OrderDetailsResModel> models) {
                    handleResult(models);
                }

                public void handleResult(BaseResModel<OrderDetailsResModel> models) {
                    if (models.success) {
                        // A successful check also returns an OrderDetailsResModel, which is handed
                        // to showCheckResult.
                        view.showCheckResult(models.data);
                    } else {
                        view.showErrorMessage(models.message);
                    }
                }
            });
        }

    }

    @Override
    public void confirmOrder(ConfirmOrderReqModel model) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {

            // Same pipeline again with confirmOrder; only the success target differs, and errors
            // go back to showMessage.
            ApiClient.getApiService().confirmOrder(JsonUtil.toJson(model)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.showMessage("服务器异常");
                }

                @Override
                public void onNext(BaseResModel<OrderDetailsResModel> models) {
                    handleResult(models);
                }

                public void handleResult(BaseResModel<OrderDetailsResModel> models) {
                    if (models.success) {
                        // A successful confirmation passes the reply's data to showConfirmResult.
                        view.showConfirmResult(models.data);
                    } else {
                        view.showMessage(models.message);
                    }
                }
            });
        }
    }

}
