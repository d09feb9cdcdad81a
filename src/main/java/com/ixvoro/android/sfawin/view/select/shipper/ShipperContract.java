/*
 * Pairs the shipper screen with its presenter: the view receives a first page with the total page
 * count or further pages to append, and the presenter runs a search for a request model and can be
 * released.
 */
package com.ixvoro.android.sfawin.view.select.shipper;

import com.ixvoro.android.sfawin.model.request.CustomerBlurReqModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface ShipperContract {

    interface ShipperView extends BaseView<ShipperPresenter> {
        /**
         * 显示第一页（全部）的数据
         */
        void showFirstPage(List<CustomerBlurResModel> customers, int totalPage);

        /**
         * 显示接下来几页的数据
         */
        void showNextPage(List<CustomerBlurResModel> customers);
    }

    interface ShipperPresenter extends Releasable {
        /**
         * 查询
         */
        void search(CustomerBlurReqModel requestModel);
    }
}
