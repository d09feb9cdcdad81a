/*
 * Connects the pick task list activity to its layout in the form ButterKnife uses. The constructor
 * finds each required view by id, casts it to the field's type and stores it on the activity; the
 * unit text and the submit button also get click listeners that forward to the activity's onClick.
 * unbind reverses this, clearing the fields and listeners, and may be called only once.
 */
package com.ixvoro.android.sfawin.view.pick.taskList;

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

public class PickTaskListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the "already cleared" marker.
     */
    private PickTaskListActivity activity;
    /**
     * Kept so unbind can detach the listener even after the activity's own field has been nulled.
     */
    private View unitView;
    private View submitView;

    public PickTaskListActivity_ViewBinding(final PickTaskListActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_pick_task_list_toolbar, "field 'toolbar'", Toolbar.class);
        activity.goodsNameTv = Utils.findRequiredViewAsType(view, R.id.activity_pick_task_list_goods_name, "field 'goodsNameTv'", TextView.class);
        activity.goodsAddress = Utils.findRequiredViewAsType(view, R.id.activity_pick_task_list_goods_address, "field 'goodsAddress'", TextView.class);
        activity.totalNumberTv = Utils.findRequiredViewAsType(view, R.id.activity_pick_task_list_plan_number, "field 'totalNumberTv'", TextView.class);
        activity.waitNumberTv = Utils.findRequiredViewAsType(view, R.id.activity_pick_task_list_wait_number, "field 'waitNumberTv'", TextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.activity_pick_task_list_recycleView, "field 'recyclerView'", RecyclerView.class);
        // Looked up as a plain view first because the same view serves both as the unitTv field
        // and as a click target, and the listener is attached to the view itself.
        View view1 = Utils.findRequiredView(view, R.id.activity_pick_task_list_unit, "field 'unitTv' and method 'onClick'");
        activity.unitTv = Utils.castView(view1, R.id.activity_pick_task_list_unit, "field 'unitTv'", TextView.class);
        unitView = view1;
        // ButterKnife's debouncing listener ignores a second click arriving before the first one's
        // frame has passed, so a quick double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.packageLl = Utils.findRequiredViewAsType(view, R.id.activity_pick_task_list_package, "field 'packageLl'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.activity_pick_task_list_submit_btn, "field 'submitBtn' and method 'onClick'");
        activity.submitBtn = Utils.castView(view2, R.id.activity_pick_task_list_submit_btn, "field 'submitBtn'", Button.class);
        submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PickTaskListActivity activity = this.activity;
        // A second unbind throws rather than silently doing nothing.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.toolbar = null;
        activity.goodsNameTv = null;
        activity.goodsAddress = null;
        activity.totalNumberTv = null;
        activity.waitNumberTv = null;
        activity.recyclerView = null;
        activity.unitTv = null;
        activity.packageLl = null;
        activity.submitBtn = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        unitView.setOnClickListener(null);
        unitView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
