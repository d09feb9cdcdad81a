/*
 * Pairs the accept screen with its presenter. The presenter takes a search or claim request and,
 * being Releasable, can be released, while the view receives the found order or the claim result.
 * showMessage, which the presenter also calls, comes from BaseView.
 */
package com.ixvoro.android.sfawin.view.pick.accept;

import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.FindPickOrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface AcceptTaskContract {

    interface Presenter extends Releasable {
        void assignOrder(AssignOrderReqModel data);

        void findOrder(FindPickOrderReqModel data);
    }

    interface View extends BaseView<Presenter> {
        void showOrder(OrderResModel order);

        void showAcceptResult(Boolean result);
    }

}
