/*
 * Binds the views of AddInventoryActivity's layout to its fields and routes submit clicks to its
 * onClick. The constructor looks up each required id in source and casts it to the field's type.
 * The submit button also gets a debouncing listener and is kept in viewSubmitBtn so it can be
 * detached later. unbind reverses all of this and may run only once per binding.
 */
package com.ixvoro.android.sfawin.view.inventory.add;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class AddInventoryActivity_ViewBinding implements Unbinder {
  private AddInventoryActivity target;

  private View viewSubmitBtn;

  public AddInventoryActivity_ViewBinding(final AddInventoryActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_add_inventory_toolbar, "field 'toolbar'", Toolbar.class);
    target.inputViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_add_inventory_inputViewLayout, "field 'inputViewLayout'", LinearLayout.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.activity_add_inventory_order_code, "field 'codeTv'", TextView.class);
    target.taskNum = Utils.findRequiredViewAsType(source, R.id.activity_add_inventory_task_num, "field 'taskNum'", TextView.class);
    target.inventoryTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_add_inventory_type, "field 'inventoryTypeTv'", TextView.class);
    // Looked up once and reused both for the field and for the click listener, which unbind must
    // later clear.
    view = Utils.findRequiredView(source, R.id.activity_add_inventory_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.activity_add_inventory_submit_btn, "field 'submitBtn'", Button.class);
    viewSubmitBtn = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddInventoryActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputViewLayout = null;
    target.codeTv = null;
    target.taskNum = null;
    target.inventoryTypeTv = null;
    target.submitBtn = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
