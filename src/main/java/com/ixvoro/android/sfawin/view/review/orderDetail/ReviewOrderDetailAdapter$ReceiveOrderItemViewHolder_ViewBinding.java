/*
 * Connects the fields of a ReceiveOrderItemViewHolder to the views in one inflated item layout.
 * The constructor looks up each widget by its resource id in the source view and stores it in the
 * holder field of the same name. unbind() clears those fields and forgets the holder, so it can
 * run only once per binding.
 */
package com.ixvoro.android.sfawin.view.review.orderDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReviewOrderDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding implements Unbinder {
  private ReviewOrderDetailAdapter.ReceiveOrderItemViewHolder target;

  public ReviewOrderDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding(ReviewOrderDetailAdapter.ReceiveOrderItemViewHolder target,
                                                                         View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted field name is used in that error message.
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_name, "field 'goodsNameTV'", TextView.class);
    target.specificationTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_specification, "field 'specificationTV'", TextView.class);
    target.planNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_plan_number, "field 'planNumTV'", TextView.class);
    target.doneNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_done_number, "field 'doneNumTV'", TextView.class);
    target.waitNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_wait_number, "field 'waitNumTV'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_code, "field 'codeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_address, "field 'addressTv'", TextView.class);
    target.barCodeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_bar_code, "field 'barCodeTv'", TextView.class);
    target.revokeBtn = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_revoke_btn, "field 'revokeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewOrderDetailAdapter.ReceiveOrderItemViewHolder target = this.target;
    // The cleared target marks this binding as used, so a second unbind() throws instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.goodsNameTV = null;
    target.specificationTV = null;
    target.planNumTV = null;
    target.doneNumTV = null;
    target.waitNumTV = null;
    target.codeTv = null;
    target.addressTv = null;
    target.barCodeTv = null;
    target.revokeBtn = null;
  }
}
