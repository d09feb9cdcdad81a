/*
 * Connects ReviewCompleteListActivity's four view fields to the views found by id in source, and
 * clears them again on unbind.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import android.view.View;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class ReviewCompleteListActivity_ViewBinding implements Unbinder {
    private ReviewCompleteListActivity target;

    public ReviewCompleteListActivity_ViewBinding(ReviewCompleteListActivity target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing from source or the view has another type, so
        // the layout must contain all four views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.review_complete_list_toolbar, "field 'toolbar'", Toolbar.class);
        target.scanEditText = Utils.findRequiredViewAsType(source, R.id.review_complete_list_scanEditText, "field 'scanEditText'", ScanEditText.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.review_complete_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review_complete_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReviewCompleteListActivity target = this.target;
        // unbind works only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before the activity's fields are
        // nulled.
        this.target = null;

        target.toolbar = null;
        target.scanEditText = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
