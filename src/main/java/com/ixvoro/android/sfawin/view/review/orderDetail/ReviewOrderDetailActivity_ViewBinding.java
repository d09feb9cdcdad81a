/*
 * Connects ReviewOrderDetailActivity's annotated fields to views in its layout and routes clicks
 * on its two buttons to the activity's onClick. The constructor looks up each view by id, fails if
 * it is absent or of the wrong type, and stores it in the target. It also keeps the two button
 * views so unbind can remove their listeners. unbind nulls every field and may run only once.
 */
package com.ixvoro.android.sfawin.view.review.orderDetail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class ReviewOrderDetailActivity_ViewBinding implements Unbinder {
  private ReviewOrderDetailActivity target;

  private View submitBtnClickListenerView;
  private View assignBtnClickListenerView;

  public ReviewOrderDetailActivity_ViewBinding(ReviewOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view is another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_code, "field 'orderCodeTV'", TextView.class);
    target.planTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_plan_total_title_tv, "field 'planTotalTitleTV'", TextView.class);
    target.planTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_plan_total, "field 'planTotalTV'", TextView.class);
    target.doneTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_done_total_title_tv, "field 'doneTotalTitleTV'", TextView.class);
    target.doneTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_done_total, "field 'doneTotalTV'", TextView.class);
    target.willDoTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_will_total_title_tv, "field 'willDoTitleTV'", TextView.class);
    target.willDoTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_will_total, "field 'willDoTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_statusTv, "field 'statusTV'", TextView.class);
    // The submit button is found first and then cast, because the same view also gets a click
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_pick_order_detail_submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.activity_pick_order_detail_submitBtn, "field 'submitBtn'", Button.class);
    submitBtnClickListenerView = view;
    // The debouncing listener ignores rapid repeat taps before passing the click to the activity's
    // shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.taskListRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pick_order_detail_task_list, "field 'taskListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_pick_order_detail_assignBtn, "field 'assignBtn' and method 'onClick'");
    target.assignBtn = Utils.castView(view, R.id.activity_pick_order_detail_assignBtn, "field 'assignBtn'", Button.class);
    assignBtnClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewOrderDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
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
    target.assignBtn = null;

    // Listeners are removed from the stored views so the released views no longer call into the
    // activity.
    submitBtnClickListenerView.setOnClickListener(null);
    submitBtnClickListenerView = null;
    assignBtnClickListenerView.setOnClickListener(null);
    assignBtnClickListenerView = null;
  }
}
