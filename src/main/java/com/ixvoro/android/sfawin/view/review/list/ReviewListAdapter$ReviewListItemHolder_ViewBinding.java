/*
 * Connects a review list row holder to the views inside its row layout and later clears those
 * links. The constructor looks up each view by id in the given row view and stores it straight
 * into the holder's fields, and unbind sets the same fields back to null. The constructor runs
 * first, and unbind may run only once per instance.
 */
package com.ixvoro.android.sfawin.view.review.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReviewListAdapter$ReviewListItemHolder_ViewBinding
implements Unbinder {
    /**
     * The holder whose fields are filled; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private ReviewListAdapter.ReviewListItemHolder target;

    /**
     * Each lookup is required: if an id is missing from source, or the view found there is not of
     * the requested class, ButterKnife throws an error that names the field given in the quoted
     * text.
     */
    public ReviewListAdapter$ReviewListItemHolder_ViewBinding(ReviewListAdapter.ReviewListItemHolder target, View source) {
        this.target = target;
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_code, "field 'codeTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_status, "field 'statusTv'", TextView.class);
        target.totalNumberTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_plan_number, "field 'totalNumberTv'", TextView.class);
        target.doneNumberTitleTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_done_number_title_tv, "field 'doneNumberTitleTv'", TextView.class);
        target.doneNumberTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_done_number, "field 'doneNumberTv'", TextView.class);
        target.waitNumberLL = Utils.findRequiredViewAsType(source, R.id.view_pick_list_wait_number_ll, "field 'waitNumberLL'", LinearLayout.class);
        target.waitNumberTitleTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_wait_number_title_tv, "field 'waitNumberTitleTv'", TextView.class);
        target.waitNumberTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_wait_number, "field 'waitNumberTv'", TextView.class);
        target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_customer_name, "field 'customerNameTv'", TextView.class);
        target.timeTitleTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_time_title_tv, "field 'timeTitleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_time, "field 'timeTv'", TextView.class);
        target.threeLl = Utils.findRequiredViewAsType(source, R.id.view_pick_list_ll_three, "field 'threeLl'", LinearLayout.class);
        target.assignTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_assign, "field 'assignTv'", TextView.class);
        target.acceptTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_accept, "field 'acceptTv'", TextView.class);
        target.workerNameTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_worker_name, "field 'workerNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the views are still reached
        // through the local.
        ReviewListAdapter.ReviewListItemHolder target = this.target;
        if (target == null) {
            // A second call ends here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Dropping the view references lets the row's views be collected even if the holder
        // outlives them. The fields cleared here match the ones set in the constructor one for
        // one.
        target.codeTv = null;
        target.statusTv = null;
        target.totalNumberTv = null;
        target.doneNumberTitleTv = null;
        target.doneNumberTv = null;
        target.waitNumberLL = null;
        target.waitNumberTitleTv = null;
        target.waitNumberTv = null;
        target.customerNameTv = null;
        target.timeTitleTv = null;
        target.timeTv = null;
        target.threeLl = null;
        target.assignTv = null;
        target.acceptTv = null;
        target.workerNameTv = null;
    }
}
