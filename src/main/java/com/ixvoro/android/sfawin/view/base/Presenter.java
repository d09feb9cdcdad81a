package com.ixvoro.android.sfawin.view.base;

/**
 * T must implement Releasable; only a message callback is declared here.
 */
public interface Presenter<T extends Releasable> {

    void showMessage(String msg);

}
