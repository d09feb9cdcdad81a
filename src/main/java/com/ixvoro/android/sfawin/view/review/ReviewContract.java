/*
 * Pairs the review entry screen with its presenter: the presenter loads permissions, and the view
 * receives the list through showPermissions.
 */
package com.ixvoro.android.sfawin.view.review;

import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;

import java.util.List;

public interface ReviewContract {

    interface View extends com.ixvoro.android.sfawin.view.base.BaseView<ReviewContract.Presenter> {

        void showPermissions(List<ReViewPermissionResModel> data);

    }

    interface Presenter extends com.ixvoro.android.sfawin.view.base.Releasable {

        void loadPermissions();

    }

}
