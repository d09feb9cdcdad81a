/*
 * Callbacks through which the completed-review list presenter reports to its screen. It delivers
 * one of three things: a failure message, one page of completed work orders together with the
 * total page count, or the sealing codes for one sealing type.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;
import com.ixvoro.android.sfawin.model.response.WorkOrderSealingCodeResModel;

import java.util.List;

/**
 * The completed review work order list, as ReviewCompleteListPresenter reports to it.
 */
public interface ReviewCompleteListView {

    void onFail(String message);

    /**
     * pages is the query's total page count.
     */
    void onPageLoaded(int pages, List<CheckCompleteResModel> modelList);

    void onSealingCodesLoaded(int sealingNoType, List<WorkOrderSealingCodeResModel> list);
}
