/*
 * Callbacks the SN code presenter invokes on the main thread: a failure message, the codes already
 * saved for a line, or the end of a successful save.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import com.ixvoro.android.sfawin.model.response.SnCodeSearchResModel;

/**
 * The SN code screen, as SnCodeAddPresenter reports to it.
 */
public interface SnCodeAddView {

    void onFail(String message);

    /**
     * The SN codes already saved for the review line.
     */
    void onSearchSuccess(SnCodeSearchResModel model);

    void onSubmitSuccess();
}
