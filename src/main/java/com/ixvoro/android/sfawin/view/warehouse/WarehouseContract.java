/*
 * Pairs the stock query screen with its presenter. The presenter takes search requests and is
 * Releasable; the view receives either a replacement first page with its page total or a page to
 * append.
 */
package com.ixvoro.android.sfawin.view.warehouse;

import com.ixvoro.android.sfawin.model.request.StockSearchReqModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface WarehouseContract {
    interface QueryPresenter extends Releasable {
        void search( StockSearchReqModel request);
    }

    interface QueryView extends BaseView {
        void appendResults(List<RfStockQuantityResModel> results);
        void showResults(List<RfStockQuantityResModel> results, int totalPages );
    }
}
