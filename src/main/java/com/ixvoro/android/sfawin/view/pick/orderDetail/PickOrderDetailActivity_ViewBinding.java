/*
 * Connects PickOrderDetailActivity's bound fields to views found under the given source view.
 * Clicks on the submit and assign buttons go to the activity's onClick through debouncing
 * listeners. The constructor fills every field and keeps both button views. unbind clears the
 * fields and detaches the listeners, and can succeed only once: a second call finds target null
 * and throws IllegalStateException.
 */
package com.ixvoro.android.sfawin.view.pick.orderDetail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PickOrderDetailActivity_ViewBinding implements Unbinder {
    private PickOrderDetailActivity target;
    /**
     * Button views are kept so unbind can remove their click listeners.
     */
    private View submitView;
    private View assignView;

    /**
     * The findRequired calls fail when an id is missing from source or has the wrong type; the
     * quoted strings name the field in that error.
     */
    public PickOrderDetailActivity_ViewBinding(PickOrderDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_code, "field 'orderCodeTV'", TextView.class);
        target.planTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_plan_total_title_tv, "field 'planTotalTitleTV'", TextView.class);
        target.planTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_plan_total, "field 'planTotalTV'", TextView.class);
        target.doneTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_done_total_title_tv, "field 'doneTotalTitleTV'", TextView.class);
        target.doneTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_done_total, "field 'doneTotalTV'", TextView.class);
        target.willDoTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_will_total_title_tv, "field 'willDoTitleTV'", TextView.class);
        target.willDoTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_will_total, "field 'willDoTV'", TextView.class);
        target.statusTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_statusTv, "field 'statusTV'", TextView.class);
        // The submit view is looked up once, cast to Button for the field, and the same view gets
        // the listener.
        View view = Utils.findRequiredView(source, R.id.activity_pick_order_detail_submitBtn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.activity_pick_order_detail_submitBtn, "field 'submitBtn'", Button.class);
        submitView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap doesn't send two
        // requests from onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.taskListRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_task_list, "field 'taskListRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.activity_pick_order_detail_assignBtn, "field 'assignBtn' and method 'onClick'");
        target.assignBtn = Utils.castView(view, R.id.activity_pick_order_detail_assignBtn, "field 'assignBtn'", Button.class);
        assignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PickOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind throw instead of clearing twice.
        this.target = null;

        target.toolbar = null;
        target.orderCodeTV = null;
        target.planTotalTitleTV = null;
        target.planTotalTV = null;
        target.doneTotalTitleTV = null;
        target.doneTotalTV = null;
        target.willDoTitleTV = null;
        target.willDoTV = null;
        target.statusTV = null;
        target.submitBtn = null;
        target.taskListRecyclerView = null;
        target.assignBtn = null;

        // Removing the listeners drops their references to target once the bindings are cleared.
        submitView.setOnClickListener(null);
        submitView = null;
        assignView.setOnClickListener(null);
        assignView = null;
    }
}
