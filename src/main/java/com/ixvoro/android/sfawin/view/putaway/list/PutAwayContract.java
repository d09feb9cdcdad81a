/*
 * Pairs the list presenter, which takes a pending-goods request and must be released, with the
 * view, which gets either a first page with its total page count or more rows to append.
 */
package com.ixvoro.android.sfawin.view.putaway.list;

import com.ixvoro.android.sfawin.model.request.GetPendingGoodsReqModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface PutAwayContract {

    interface Presenter extends Releasable {
        void loadPendingGoods(GetPendingGoodsReqModel request);
    }

    interface View extends BaseView {
        void showMore(List<Object> objects);

        void showFirstPage(List<Object> objects, int totalPages);
    }
}
