/*
 * Connects ReviewResultActivity's annotated view fields to the views in its inflated layout and
 * routes the submit button's clicks to the activity's onClick. The constructor looks up each view
 * by id, checks its type and assigns it to the activity. If a required view is absent or of the
 * wrong type, it fails with a message naming the field. unbind reverses this: it clears every
 * field and the click listener, and a second call throws.
 */
package com.ixvoro.android.sfawin.view.review.result;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReviewResultActivity_ViewBinding implements Unbinder {
    private ReviewResultActivity target;

    /**
     * Held apart from target.submitBtn so unbind can still detach the listener after the
     * activity's fields are cleared.
     */
    private View submitView;

    public ReviewResultActivity_ViewBinding(final ReviewResultActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar =
            Utils.findRequiredViewAsType(source, R.id.activity_pick_result_toolbar, "field 'toolbar'", Toolbar.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_result, "field 'resultTv'",
            TextView.class);
        target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_order_code,
            "field 'orderCodeTv'", TextView.class);
        target.taskNumberTv =
            Utils.findRequiredViewAsType(source, R.id.activity_pick_result_task_number, "field 'taskNumberTv'",
                TextView.class);
        target.planNumTv =
            Utils.findRequiredViewAsType(source, R.id.activity_pick_result_plan_number, "field 'planNumTv'",
                TextView.class);
        target.doneNumTv =
            Utils.findRequiredViewAsType(source, R.id.activity_pick_result_done_number, "field 'doneNumTv'",
                TextView.class);
        // Found first as a plain View because the same view both fills submitBtn and receives the
        // click listener.
        view = Utils.findRequiredView(source, R.id.activity_pick_result_submit_btn,
            "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.activity_pick_result_submit_btn, "field 'submitBtn'", Button.class);
        submitView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap does not invoke onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView =
            Utils.findRequiredViewAsType(source, R.id.activity_pick_result_recycleView, "field 'recyclerView'",
                RecyclerView.class);
        target.reviewNumTv =
            Utils.findRequiredViewAsType(source, R.id.activity_pick_result_review_number, "field 'reviewNumTv'",
                TextView.class);
        target.checkLl =
            Utils.findRequiredViewAsType(source, R.id.activity_pick_result_review_numberLl, "field 'checkLl'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReviewResultActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later call reach the exception above.
        this.target = null;

        target.toolbar = null;
        target.resultTv = null;
        target.orderCodeTv = null;
        target.taskNumberTv = null;
        target.planNumTv = null;
        target.doneNumTv = null;
        target.submitBtn = null;
        target.recyclerView = null;
        target.reviewNumTv = null;
        target.checkLl = null;

        // The listener is removed so the button no longer calls back into the activity once the
        // bindings are gone.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
