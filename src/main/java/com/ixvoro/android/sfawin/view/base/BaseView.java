package com.ixvoro.android.sfawin.view.base;

/**
 * View side of the contract; T ties each view to its presenter type, and showMessage carries
 * message text.
 */
public interface BaseView<T extends Releasable> {

    void showMessage(String msg);
}
