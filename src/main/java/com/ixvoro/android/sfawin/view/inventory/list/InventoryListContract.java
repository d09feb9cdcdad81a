/*
 * Couples the list screen to its loader: the presenter takes one request, and the view gets one
 * page of orders plus the total page count and the page's index.
 */
package com.ixvoro.android.sfawin.view.inventory.list;

import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.CountOrderResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface InventoryListContract {
    interface View extends BaseView<Presenter> {
        void showOrders(List<CountOrderResModel> list,int totalPages,int pageIndex);

    }

    interface Presenter extends Releasable {
        void loadOrders(OrderReqModel reqModel);
    }
}
