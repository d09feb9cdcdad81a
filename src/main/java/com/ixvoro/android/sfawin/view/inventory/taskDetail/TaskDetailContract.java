/*
 * Defines the view and presenter for a count task's detail screen. The presenter loads count order
 * details and removes goods. It reports back through showCountDetail and onCountGoodsRemoved, and
 * failures go through the base view's messages.
 */
package com.ixvoro.android.sfawin.view.inventory.taskDetail;

import com.ixvoro.android.sfawin.model.request.CountDetailSearchReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface TaskDetailContract {
    interface View extends BaseView<TaskDetailContract.Presenter> {
        void showCountDetail(BaseResListModel<CountOrderDetailResModel> listModel);

        void onCountGoodsRemoved();

    }

    interface Presenter extends Releasable {

        void loadCountDetail(CountDetailSearchReqModel searchReqModel);

        void removeCountGoods(OrderDetailReqModel detailReqModel);

    }
}
