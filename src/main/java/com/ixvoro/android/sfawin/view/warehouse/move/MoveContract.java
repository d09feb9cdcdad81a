package com.ixvoro.android.sfawin.view.warehouse.move;

import com.ixvoro.android.sfawin.model.request.MoveReqModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.view.warehouse.detail.WarehouseGoodsDetailContract;

/**
 * Contract for the move-goods screen. It adds a move request and a success callback to the shared
 * goods-detail contract.
 */
public interface MoveContract {
    interface ViewContract extends WarehouseGoodsDetailContract.View {

        /**
         * Called only when the server reports success for a move. It receives the refreshed stock
         * detail.
         */
        void showMoveSuccess(RfStockQuantityDetailResModel data);

    }

    interface PresenterContract extends WarehouseGoodsDetailContract.Presenter {
        void move(MoveReqModel model);

    }
}
