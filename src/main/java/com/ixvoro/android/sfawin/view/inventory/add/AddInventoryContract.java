/*
 * Pairs the add-inventory screen with its presenter: the presenter receives a submit request and
 * reports back through showAddSuccess, with failures going to showMessage.
 */
package com.ixvoro.android.sfawin.view.inventory.add;

import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;

public interface AddInventoryContract {
    interface View extends com.ixvoro.android.sfawin.view.base.BaseView<Presenter> {
        void showAddSuccess(CountOrderDetailResModel value);
    }

    interface Presenter extends com.ixvoro.android.sfawin.view.base.Releasable {
        void submitInventory(ReceiveReqModel receiveReqModel);
    }
}
