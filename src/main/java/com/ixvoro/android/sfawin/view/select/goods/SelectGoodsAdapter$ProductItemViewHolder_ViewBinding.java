/*
 * Looks up the six views of a product list row by id and stores them in the row holder's fields,
 * then sets those fields back to null in unbind. The constructor must be given the inflated row
 * view that holds all six ids.
 */
package com.ixvoro.android.sfawin.view.select.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class SelectGoodsAdapter$ProductItemViewHolder_ViewBinding implements Unbinder {
  private SelectGoodsAdapter.ProductItemViewHolder target;

  public SelectGoodsAdapter$ProductItemViewHolder_ViewBinding(
      SelectGoodsAdapter.ProductItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has another type, so the layout and these ids must stay in step.
    target.barcodeTV = Utils.findRequiredViewAsType(source, R.id.view_select_product_item_barcodeTV, "field 'barcodeTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.view_select_product_item_nameTV, "field 'nameTV'", TextView.class);
    target.unitTV = Utils.findRequiredViewAsType(source, R.id.view_select_product_item_unitTV, "field 'unitTV'", TextView.class);
    target.sizeTV = Utils.findRequiredViewAsType(source, R.id.view_select_product_item_sizeTV, "field 'sizeTV'", TextView.class);
    target.ownerTv = Utils.findRequiredViewAsType(source, R.id.view_select_product_item_ownerTV, "field 'ownerTv'", TextView.class);
    target.selectLl = Utils.findRequiredViewAsType(source, R.id.view_select_product_itemLL, "field 'selectLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectGoodsAdapter.ProductItemViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeTV = null;
    target.nameTV = null;
    target.unitTV = null;
    target.sizeTV = null;
    target.ownerTv = null;
    target.selectLl = null;
  }
}
