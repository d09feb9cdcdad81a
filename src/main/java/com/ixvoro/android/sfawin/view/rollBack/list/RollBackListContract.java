/*
 * Pairs the rollback list screen with its presenter. The presenter loads one page of actions for a
 * request, and the view receives the records with the total page count and the current page index.
 */
package com.ixvoro.android.sfawin.view.rollBack.list;

import com.ixvoro.android.sfawin.model.request.GetActionsReqModel;
import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.view.base.BaseView;
import com.ixvoro.android.sfawin.view.base.Releasable;

import java.util.List;

public interface RollBackListContract {
    interface RollBackListView extends BaseView<RollBackListPresenter> {
        void showActions(List<ActionResModel> models, int totalPage, int pageIndex);
    }

    interface RollBackListPresenter extends Releasable {
        void loadActions(GetActionsReqModel model);
    }
}
