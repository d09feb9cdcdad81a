package com.ixvoro.android.sfawin.view.base;

/**
 * View side of the contract; T ties each view to its presenter type, and onFail carries error
 * text.
 */
public interface BaseView<T extends BasePresenter> {

    void onFail(String msg);
}
