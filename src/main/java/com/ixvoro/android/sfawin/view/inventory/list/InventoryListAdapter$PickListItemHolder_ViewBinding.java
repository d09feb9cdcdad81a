/*
 * Links an inventory list row holder's four text fields to the views in its row layout and
 * releases them on unbind. Each view is looked up by id in the row view and must exist with the
 * stated type. unbind nulls the fields, and calling it again throws.
 */
package com.ixvoro.android.sfawin.view.inventory.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class InventoryListAdapter$PickListItemHolder_ViewBinding implements Unbinder {
  private InventoryListAdapter.PickListItemHolder target;

  public InventoryListAdapter$PickListItemHolder_ViewBinding(
      InventoryListAdapter.PickListItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view is not a TextView.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.view_inventory_list_code, "field 'codeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.view_inventory_list_status, "field 'statusTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.view_inventory_list_start_time, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.view_inventory_list_end_time, "field 'endTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryListAdapter.PickListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeTv = null;
    target.statusTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
  }
}
