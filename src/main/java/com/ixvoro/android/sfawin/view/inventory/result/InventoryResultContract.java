/*
 * Defines the two sides of the result screen. The view receives detail pages, the summary and the
 * submit result, and the presenter takes the three matching requests. Presenter extends
 * Releasable, whose release the activity calls in onDestroy.
 */
package com.ixvoro.android.sfawin.view.inventory.result;

import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.CountDetailSearchReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderSummaryResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface InventoryResultContract {
    /**
     * Failures are delivered through showMessage, which BaseView declares.
     */
    interface View extends BaseView<Presenter> {
        void showDetails(BaseResListModel<CountOrderDetailResModel> details);

        void showSummary(CountOrderSummaryResModel summary);

        void showSubmitResult(CountOrderDetailsResModel result);
    }

    /**
     * Each method reports back asynchronously through the View callbacks. It does not return a
     * result.
     */
    interface Presenter extends Releasable {
        void submitOrder(ConfirmOrderReqModel reqModel);

        void searchDetails(CountDetailSearchReqModel reqModel);

        void searchSummary(OrderDetailsReqModel summaryReqModel);
    }
}
