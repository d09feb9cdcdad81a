/*
 * Defines the view/presenter pair for creating a review. The presenter exposes two requests plus
 * release from Releasable, and the view receives either order details or the result of a submitted
 * check.
 */
package com.ixvoro.android.sfawin.view.review.create;

import com.ixvoro.android.sfawin.model.request.CreateCheckReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface ReviewCreateContract {

    interface CreateReviewViewContract extends BaseView<CreateReviewPresenterContract> {

        void showOrderDetails(OrderDetailsResModel models);

        void showSubmitResult(OrderDetailsResModel model);
    }

    interface CreateReviewPresenterContract extends Releasable {

        void loadOrderDetails(String orderId);

        void checkReview(CreateCheckReqModel model);
    }

}
