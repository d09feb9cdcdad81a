package com.ixvoro.android.sfawin.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvoro.android.sfawin.analytics.Logger;
import com.ixvoro.android.sfawin.view.widget.waiting.WaitingView;

/**
 * Each override calls the superclass and then logs; the waiting view is created in a(View, Bundle)
 * and hidden in w().
 */
public abstract class BaseFragment extends Fragment {

    private static String TAG = "BaseFragment";

    private WaitingView waitingView;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        Logger.logDebug(TAG, "onViewCreated");
        waitingView = new WaitingView(l());
    }

    @Override
    public void f() {
        super.f();
        Logger.logDebug(TAG, "onStart");
    }

    @Override
    public void u() {
        super.u();
        Logger.logDebug(TAG, "onResume");
    }

    @Override
    public void v() {
        super.v();
        Logger.logDebug(TAG, "onPause");
    }

    @Override
    public void g() {
        super.g();
        Logger.logDebug(TAG, "onDestroy");
    }

    @Override
    public void h() {
        super.h();
        Logger.logDebug(TAG, "onDestroyView");
    }

    @Override
    public void w() {
        super.w();
        hideWaitingView();
        Logger.logDebug(TAG, "onDestroy");
    }

    /**
     * Requires a(View, Bundle) to have run first; until then waitingView is null.
     */
    protected void hideWaitingView() {
        waitingView.hide();
    }
}
