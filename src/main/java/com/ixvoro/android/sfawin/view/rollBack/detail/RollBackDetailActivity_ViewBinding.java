/*
 * Connects RollBackDetailActivity's annotated fields to views in the inflated layout and later
 * clears them. The constructor looks each view up by id with findRequiredViewAsType, which fails
 * with an error naming the field when a view is missing or of another class. unbind nulls the same
 * fields and refuses a second call.
 */
package com.ixvoro.android.sfawin.view.rollBack.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class RollBackDetailActivity_ViewBinding implements Unbinder {
  private RollBackDetailActivity target;

  public RollBackDetailActivity_ViewBinding(RollBackDetailActivity target, View source) {
    this.target = target;

    // Each id must exist in the bound layout with the stated class; the quoted string only feeds
    // the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_order_code, "field 'codeTv'", TextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_goods_name, "field 'goodsNameTv'", TextView.class);
    target.goodsPackageTv = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_goods_package, "field 'goodsPackageTv'", TextView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_goods_number, "field 'goodsNumberTv'", TextView.class);
    target.specificationTv = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_goods_specification, "field 'specificationTv'", TextView.class);
    target.rollBackBtn = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_back_btn, "field 'rollBackBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_detail_cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RollBackDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.codeTv = null;
    target.goodsNameTv = null;
    target.goodsPackageTv = null;
    target.goodsNumberTv = null;
    target.specificationTv = null;
    target.rollBackBtn = null;
    target.cancelBtn = null;
  }
}
