/*
 * Binds the ten TextView fields of a pick-order detail row holder to views in its inflated item
 * layout, and clears them on unbind. The constructor looks up each field by resource id through
 * Utils.findRequiredViewAsType, which fails at once if a view is absent or of another type. unbind
 * first drops the target reference and then nulls every field, so the holder keeps no view
 * references afterwards.
 */
package com.ixvoro.android.sfawin.view.pick.orderDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PickOrderDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only by the constructor; unbind turns it to null, and that null is how a repeated unbind
   * is detected.
   */
  private PickOrderDetailAdapter.ReceiveOrderItemViewHolder target;

  public PickOrderDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding(
      PickOrderDetailAdapter.ReceiveOrderItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error raised when this id is not found under
    // source.
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_name, "field 'goodsNameTV'", TextView.class);
    target.specificationTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_specification, "field 'specificationTV'", TextView.class);
    target.planNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_plan_number, "field 'planNumTV'", TextView.class);
    target.doneNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_done_number, "field 'doneNumTV'", TextView.class);
    target.waitNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_wait_number, "field 'waitNumTV'", TextView.class);
    target.goodsCodeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_code, "field 'goodsCodeTv'", TextView.class);
    target.goodsAddressTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_address, "field 'goodsAddressTv'", TextView.class);
    target.barCodeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_bar_code, "field 'barCodeTv'", TextView.class);
    // Looked up as a TextView, so the layout's revoke view has to be a TextView or a subclass of
    // it.
    target.revokeBtn = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_revoke_btn, "field 'revokeBtn'", TextView.class);
    target.taskListTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_task_list, "field 'taskListTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PickOrderDetailAdapter.ReceiveOrderItemViewHolder target = this.target;
    // A second unbind throws instead of silently nulling fields on a holder that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsNameTV = null;
    target.specificationTV = null;
    target.planNumTV = null;
    target.doneNumTV = null;
    target.waitNumTV = null;
    target.goodsCodeTv = null;
    target.goodsAddressTv = null;
    target.barCodeTv = null;
    target.revokeBtn = null;
    target.taskListTv = null;
  }
}
