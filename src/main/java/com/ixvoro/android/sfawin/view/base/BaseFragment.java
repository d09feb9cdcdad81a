/*
 * Gives fragments lifecycle logging and a waiting view that hideWaitingView dismisses, using the
 * same WaitingView type as the base activity.
 */
package com.ixvoro.android.sfawin.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvoro.android.sfawin.analytics.Logger;
import com.ixvoro.android.sfawin.view.widget.waiting.WaitingView;

/**
 * Each override calls the superclass and then logs; the waiting view is created in onViewCreated(View, Bundle)
 * and hidden in w().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * One static tag serves all subclasses, so the log lines do not show which fragment wrote
     * them.
     */
    private static String TAG = "BaseFragment";

    private WaitingView waitingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logDebug(TAG, "onViewCreated");
        // A new waiting view is built each time the fragment's view is created, replacing the
        // earlier reference.
        waitingView = new WaitingView(l());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebug(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logDebug(TAG, "onDestroyView");
    }

    @Override
    public void w() {
        super.w();
        // Hiding runs after the superclass call. The log text reads onDestroy, the same text as
        // the onDestroy line, so the two cannot be told apart in the log.
        hideWaitingView();
        Logger.logDebug(TAG, "onDestroy");
    }

    /**
     * Requires onViewCreated(View, Bundle) to have run first; until then waitingView is null.
     */
    protected void hideWaitingView() {
        waitingView.hide();
    }
}
