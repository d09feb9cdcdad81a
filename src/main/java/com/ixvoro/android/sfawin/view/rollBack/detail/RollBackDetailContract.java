/*
 * Pairs the detail screen's presenter and view: the presenter takes one reverse request and can be
 * released, and the view adds showSuccess to what BaseView declares.
 */
package com.ixvoro.android.sfawin.view.rollBack.detail;

import com.ixvoro.android.sfawin.model.request.ReverseActionReqModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

public interface RollBackDetailContract {
    interface RollBackDetailPresenterContract extends Releasable {
        void submit(ReverseActionReqModel model);
    }

    interface RollBackDetailViewContract extends BaseView<RollBackDetailPresenterContract> {
        void showSuccess(String msg);
    }
}
