/*
 * Pairs the freeze/thaw screen's view and presenter contracts, each extending the goods-detail
 * contract with one extra call: the presenter's submitAdjust sends the adjustment and the view's
 * showAdjustSuccess receives the updated stock detail.
 */
package com.ixvoro.android.sfawin.view.warehouse.frozen;

import com.ixvoro.android.sfawin.model.request.RfAdjustFrozenReqModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.view.warehouse.detail.WarehouseGoodsDetailContract;

public class FrozenContract {

    interface FrozenContractView extends WarehouseGoodsDetailContract.View {
        /**
         * 冻结/解冻成功
         *
         * @param detail 调整后的库存详情
         */
        void showAdjustSuccess(RfStockQuantityDetailResModel detail);
    }

    interface FrozenContractPresenter extends WarehouseGoodsDetailContract.Presenter {

        /**
         * 提交冻结/解冻
         */
        void submitAdjust(RfAdjustFrozenReqModel model);
    }
}
