package com.ixvoro.android.sfawin.view.base;

/**
 * Bound type for BaseView; implementers free what they hold in release().
 */
public interface Releasable {

    void release();
}
