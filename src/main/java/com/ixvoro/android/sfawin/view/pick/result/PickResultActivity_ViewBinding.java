/*
 * Connects PickResultActivity's fields to views in its layout and routes submit-button clicks to
 * the activity's onClick. The constructor looks up each view by id under source and casts it,
 * failing at once if an id is missing or the type differs. The button is looked up once and kept
 * in submitView, so unbind can later remove its listener. unbind() works once: it clears the
 * activity's fields, detaches the click listener and drops its own references.
 */
package com.ixvoro.android.sfawin.view.pick.result;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PickResultActivity_ViewBinding implements Unbinder {
    private PickResultActivity target;

    /**
     * Kept here because the activity's submitBtn field is nulled in unbind before the listener is
     * removed.
     */
    private View submitView;

    public PickResultActivity_ViewBinding(final PickResultActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_toolbar, "field 'toolbar'", Toolbar.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_result, "field 'resultTv'", TextView.class);
        target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_order_code, "field 'orderCodeTv'", TextView.class);
        target.taskNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_task_number, "field 'taskNumberTv'", TextView.class);
        target.planNumTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_plan_number, "field 'planNumTv'", TextView.class);
        target.doneNumTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_done_number, "field 'doneNumTv'", TextView.class);
        // findRequiredView comes first and castView second, so one lookup serves both the field
        // and the click listener.
        View view = Utils.findRequiredView(source, R.id.activity_pick_result_submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.activity_pick_result_submit_btn, "field 'submitBtn'", Button.class);
        submitView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on confirm calls
        // onClick once and does not run closeWithResult twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_recycleView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PickResultActivity target = this.target;
        // A second call throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.resultTv = null;
        target.orderCodeTv = null;
        target.taskNumberTv = null;
        target.planNumTv = null;
        target.doneNumTv = null;
        target.submitBtn = null;
        target.recyclerView = null;

        // Removing the listener releases the anonymous class's reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
