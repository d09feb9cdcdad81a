/*
 * Presenter contract for the SN code screen: load the codes already saved for a review line, and
 * save the edited list.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import com.ixvoro.android.sfawin.model.request.SnCodeComplementReqModel;
import com.ixvoro.android.sfawin.model.request.SnCodeSearchReqModel;

public interface SnCodeAddPresenter {

    void searchSnCodes(SnCodeSearchReqModel reqModel);

    /**
     * Saves reqModel.snCodeDataList as the line's SN codes.
     */
    void submitSnCodes(SnCodeComplementReqModel reqModel);
}
