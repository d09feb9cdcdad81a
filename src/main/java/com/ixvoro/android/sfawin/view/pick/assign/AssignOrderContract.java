package com.ixvoro.android.sfawin.view.pick.assign;

import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.SearchUsersReqModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

/**
 * 指派
 */
public interface AssignOrderContract {
    /**
     * Screen side. The activity hides its waiting view in each of these callbacks and in
     * showMessage.
     */
    interface View extends BaseView<Presenter> {
        void showSearchResults(List<CustomerBlurResModel> result);
        void showAssignResult(Boolean result);
    }

    /**
     * Requests are sent as JSON built from the given models, and outcomes come back through View.
     */
    interface Presenter extends Releasable {
        void searchUsers(SearchUsersReqModel request);
        void assignOrder(AssignOrderReqModel request);
    }
}
