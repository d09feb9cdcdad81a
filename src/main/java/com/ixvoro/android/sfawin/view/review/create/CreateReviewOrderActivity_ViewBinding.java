/*
 * Binds the widgets of the review-order creation screen to fields of a CreateReviewOrderActivity
 * and sends taps on the submit button to the activity's onClick. The constructor looks up every
 * view in source and assigns it. unbind later nulls those fields and detaches the listener, and it
 * may run only once per binding.
 */
package com.ixvoro.android.sfawin.view.review.create;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class CreateReviewOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity. unbind sets it to null, so it also serves as the flag
   * that shows whether the binding is still live.
   */
  private CreateReviewOrderActivity target;

  /**
   * Kept apart from target.submitBtn so that unbind can still remove the listener after it has
   * nulled the activity's field.
   */
  private View submitBtnView;

  public CreateReviewOrderActivity_ViewBinding(final CreateReviewOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent from source or the view has
    // another class. The quoted text names the field in that message, so a layout missing any of
    // these ids fails here instead of later with a NullPointerException.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_code, "field 'orderCodeTV'", TextView.class);
    target.planTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_plan_total_title_tv, "field 'planTotalTitleTV'", TextView.class);
    target.planTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_plan_total, "field 'planTotalTV'", TextView.class);
    target.doneTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_done_total_title_tv, "field 'doneTotalTitleTV'", TextView.class);
    target.doneTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_done_total, "field 'doneTotalTV'", TextView.class);
    target.willDoTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_will_total_title_tv, "field 'willDoTitleTV'", TextView.class);
    target.willDoTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_will_total, "field 'willDoTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_statusTv, "field 'statusTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_pick_order_detail_submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.activity_pick_order_detail_submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before forwarding to
    // onClick, which helps keep a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.taskListRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_task_list, "field 'taskListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateReviewOrderActivity target = this.target;
    // A second call finds target null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Clears the listener, whose anonymous class holds the activity, so the button no longer keeps
    // the activity reachable.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
