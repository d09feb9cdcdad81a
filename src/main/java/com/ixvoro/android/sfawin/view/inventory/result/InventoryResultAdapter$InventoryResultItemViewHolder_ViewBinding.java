/*
 * Assigns the five text views of one result row to the fields of InventoryResultItemViewHolder by
 * looking each id up in the row view. unbind nulls them again. The holder's constructor triggers
 * this binding through ButterKnife.bind.
 */
package com.ixvoro.android.sfawin.view.inventory.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class InventoryResultAdapter$InventoryResultItemViewHolder_ViewBinding implements Unbinder {
  private InventoryResultAdapter.InventoryResultItemViewHolder target;

  public InventoryResultAdapter$InventoryResultItemViewHolder_ViewBinding(InventoryResultAdapter.InventoryResultItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView, and the
    // message names the field.
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_goods_name, "field 'goodsNameTV'", TextView.class);
    target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_goods_code, "field 'goodsCodeTV'", TextView.class);
    target.positionTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_position, "field 'positionTV'", TextView.class);
    target.waitNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_wait_number, "field 'waitNumTV'", TextView.class);
    target.inventoryNumberTv = Utils.findRequiredViewAsType(source, R.id.view_pick_result_will_do, "field 'inventoryNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryResultAdapter.InventoryResultItemViewHolder target = this.target;
    // unbind works once; the target is cleared on the first call and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsNameTV = null;
    target.goodsCodeTV = null;
    target.positionTV = null;
    target.waitNumTV = null;
    target.inventoryNumberTv = null;
  }
}
