/*
 * Runs the two network calls of the review-creation screen: fetching the details of an order
 * waiting for review, and submitting a check. Each call first checks connectivity, then subscribes
 * on an IO thread and delivers on the main thread. It then maps the BaseResModel envelope either
 * to a success callback on the view or to the envelope's message. All subscriptions go into one
 * shared CompositeSubscription.
 */
package com.ixvoro.android.sfawin.view.review.create;

import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.model.request.CreateCheckReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a review order and creates a check, handing each result to the view. release cancels
 * the requests still pending.
 */
public class CreateReviewPresenter implements ReviewCreateContract.CreateReviewPresenterContract {

    /**
     * Set once in the constructor; every callback below writes to it on the main thread.
     */
    private  ReviewCreateContract.CreateReviewViewContract view;
    /**
     * After release has unsubscribed it, RxJava 1 unsubscribes any later add immediately, so
     * callbacks from calls made after release never reach the view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CreateReviewPresenter(ReviewCreateContract.CreateReviewViewContract view){
        this.view=view;
    }

    @Override
    public void release() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadOrderDetails(String orderId) {

        // Without a connection no request is made, and the view only gets the fixed network
        // message.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {

            // The id is serialized with JsonUtil before it is sent. subscribeOn runs the request
            // on an IO thread, and observeOn moves the callbacks to the main thread so the view
            // can update widgets.
            subscriptions.add(ApiClient.getApiService().getWaitCheckDetails(JsonUtil.toJson(orderId)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any error from the request becomes one fixed server-error message; the
                    // Throwable itself is dropped.
                    view.showMessage("服务器异常");
                }

                @Override
                public void onNext(BaseResModel<OrderDetailsResModel> models) {
                    handleResult(models);
                }

                public void handleResult(BaseResModel<OrderDetailsResModel> models) {
                    // The envelope's success flag picks the branch: data goes to showOrderDetails,
                    // otherwise the server's message is shown as sent.
                    if (models.success) {
                        view.showOrderDetails(models.data);
                    }else{
                        view.showMessage(models.message);
                    }
                }
            }));
        }


    }

    @Override
    public void checkReview(CreateCheckReqModel model) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
        } else {

            // Same pipeline as loadOrderDetails, but the whole request model is serialized, and a
            // successful reply goes to showSubmitResult instead.
            subscriptions.add(ApiClient.getApiService().createCheck(JsonUtil.toJson(model)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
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
                        view.showSubmitResult(models.data);
                    }else{
                        view.showMessage(models.message);
                    }
                }
            }));
        }
    }
}
