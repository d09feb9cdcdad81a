/*
 * Declares the view/presenter pair for the review-detail screen. The presenter loads an order,
 * sends a checkMany request and confirms the order. The view has a matching show method for each
 * successful reply, plus showErrorMessage as a separate error path.
 */
package com.ixvoro.android.sfawin.view.review.detail;

import com.ixvoro.android.sfawin.model.request.CheckManyReqModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface ReviewDetailContract {

    interface ReviewDetailViewContract extends BaseView<ReviewDetailContract.ReviewDetailPresenterContract> {

        void showOrderDetails(OrderDetailsResModel model);

        void showCheckResult(OrderDetailsResModel model);

        void showConfirmResult(OrderDetailsResModel model);

        /**
         * ReviewDetailPresenter uses this only for checkMany failures; its other calls report
         * through showMessage.
         */
        void showErrorMessage(String message);

    }

    interface ReviewDetailPresenterContract extends Releasable {

        void loadOrderDetails(OrderDetailsReqModel model);

        void checkMany(CheckManyReqModel model);

        void confirmOrder(ConfirmOrderReqModel model);

    }

}
