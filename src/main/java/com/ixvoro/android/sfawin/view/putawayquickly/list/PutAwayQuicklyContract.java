/*
 * Defines the two sides of the quick put-away list: the presenter loads orders for a request and
 * can be released, and the view receives the first page with its page count, later pages, or a
 * message through BaseView.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.list;

import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

/**
 * 契约接口
 */
public interface PutAwayQuicklyContract {
    interface PutAwayQuicklyPresenter extends Releasable {
        void loadOrders(OrderReqModel orderRequest);

    }

    interface PutAwayQuicklyView extends BaseView {
        //展示第一页数据
        void showFirstPage(List<OrderResModel> orders, int totalPages);

        //展示后面页数据
        void showMoreOrders(List<OrderResModel> orders);

    }
}
