/*
 * Sends a debounced click of the submit button to the activity's onClick, so rapid repeated taps
 * collapse into one call while the debounce is pending.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The submit button's click, bound by RecommendLocActivity_ViewBinding.
 */
class SubmitClickListener extends DebouncingOnClickListener {
    private final RecommendLocActivity target;

    SubmitClickListener(RecommendLocActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
