/*
 * Pairs the inventory detail screen with its presenter: the presenter fetches either the order's
 * detail list or a single count result, and the view shows whichever model arrives.
 */
package com.ixvoro.android.sfawin.view.inventory.detail;

import com.ixvoro.android.sfawin.model.request.CountReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface InventoryDetailContract {

    interface InventoryDetailView extends BaseView<InventoryDetailPresenter> {
        void showCountOrderDetails(CountOrderDetailsResModel model);
        void showCountOrderDetail(CountOrderDetailResModel model);
    }

    /**
     * Releasable adds release() to what the screen can call on its presenter.
     */
    interface InventoryDetailPresenter extends Releasable {
        void loadOrderDetails(OrderDetailsReqModel model);
        void loadCount(CountReqModel model);
    }

}
