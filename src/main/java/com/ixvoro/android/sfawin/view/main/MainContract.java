/*
 * Pairs the home screen with its presenter: the presenter loads the warehouse version chain and
 * the permissions and answers through the View callbacks. Because it is Releasable, the screen can
 * cancel pending work when it is destroyed.
 */
package com.ixvoro.android.sfawin.view.main;

import com.ixvoro.android.sfawin.model.request.WarehouseReqModel;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseVersionResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface MainContract {
    interface View extends BaseView<MainContract.Presenter> {

        void onVersionLoaded(WarehouseVersionResModel model);

        void onMessage(String message);

        void onPermissionsLoaded(List<ReViewPermissionResModel> models);
    }

    interface Presenter extends Releasable {

        void loadVersion(WarehouseReqModel model);

        void loadPermissions();
    }
}
