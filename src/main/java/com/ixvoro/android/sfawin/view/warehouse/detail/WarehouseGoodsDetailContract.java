/*
 * Pairs the detail screen's view and presenter. The presenter takes a stock detail request, the
 * view receives the record through showStockDetail, and Releasable adds the presenter's release
 * call.
 */
package com.ixvoro.android.sfawin.view.warehouse.detail;

import com.ixvoro.android.sfawin.model.request.StockDetailReqModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface WarehouseGoodsDetailContract {

    interface View extends BaseView {
        void showStockDetail(RfStockQuantityDetailResModel res);
    }

    interface Presenter extends Releasable {
        void queryStockDetail(StockDetailReqModel model);
    }
}
