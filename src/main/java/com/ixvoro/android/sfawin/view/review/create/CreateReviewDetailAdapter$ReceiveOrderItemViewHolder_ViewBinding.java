/*
 * Connects each of ReceiveOrderItemViewHolder's nine text fields to its view in a detail row by
 * id. It uses ButterKnife's required lookup, so a missing or wrongly typed view fails at bind
 * time. unbind clears all nine fields and drops the target.
 */
package com.ixvoro.android.sfawin.view.review.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class CreateReviewDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding implements Unbinder {
  private CreateReviewDetailAdapter.ReceiveOrderItemViewHolder target;

  public CreateReviewDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding(
      CreateReviewDetailAdapter.ReceiveOrderItemViewHolder target, View source) {
    this.target = target;

    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_name, "field 'goodsNameTV'", TextView.class);
    target.specificationTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_specification, "field 'specificationTV'", TextView.class);
    target.planNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_plan_number, "field 'planNumTV'", TextView.class);
    target.doneNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_done_number, "field 'doneNumTV'", TextView.class);
    target.waitNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_wait_number, "field 'waitNumTV'", TextView.class);
    target.goodsCodeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_code, "field 'goodsCodeTv'", TextView.class);
    target.goodsAddressTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_address, "field 'goodsAddressTv'", TextView.class);
    target.barCodeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_bar_code, "field 'barCodeTv'", TextView.class);
    // The revoke control is looked up as a TextView, so the layout view needs to be a TextView or
    // a subclass of it, such as Button.
    target.revokeBtn = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_revoke_btn, "field 'revokeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateReviewDetailAdapter.ReceiveOrderItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the null check above and throws.
    this.target = null;

    // Clearing the field references lets the holder let go of its views after unbinding.
    target.goodsNameTV = null;
    target.specificationTV = null;
    target.planNumTV = null;
    target.doneNumTV = null;
    target.waitNumTV = null;
    target.goodsCodeTv = null;
    target.goodsAddressTv = null;
    target.barCodeTv = null;
    target.revokeBtn = null;
  }
}
