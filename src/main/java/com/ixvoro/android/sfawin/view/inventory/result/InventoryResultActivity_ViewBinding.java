/*
 * Connects InventoryResultActivity's annotated fields to the views in a layout. The constructor
 * looks up each view by id, casts it, assigns it, and hooks the submit button to the activity's
 * onClick. unbind later clears every field and removes the button listener.
 */
package com.ixvoro.android.sfawin.view.inventory.result;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

public class InventoryResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private InventoryResultActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View submitBtnView;

  public InventoryResultActivity_ViewBinding(final InventoryResultActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type. The message
    // names the field that failed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_toolbar, "field 'toolbar'", Toolbar.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_result, "field 'resultTv'", TextView.class);
    target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_order_code, "field 'orderCodeTv'", TextView.class);
    target.taskNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_task_number, "field 'taskNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_pick_result_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.activity_pick_result_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap opens
    // one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_inventory_result_recycleView, "field 'recyclerView'", MyRecyclerView.class);
    target.undoneTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_result_task_undone, "field 'undoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryResultActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.resultTv = null;
    target.orderCodeTv = null;
    target.taskNumberTv = null;
    target.submitBtn = null;
    target.recyclerView = null;
    target.undoneTv = null;

    // Removing the listener drops its reference to the activity held by the button.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
