/*
 * Presenter contract with a single teardown call, onDestroy.
 */
package com.ixvoro.android.sfawin.view.base;

public interface BasePresenter {

    void onDestroy();
}
