/*
 * When the adapter asks for more, loads the page held in activity.currentPage; this listener reads
 * that counter but never advances it.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Reaching the end of the list loads the next page.
 */
class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final ReviewCompleteListActivity activity;

    LoadMoreListener(ReviewCompleteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadPage(activity.currentPage);
    }
}
