/*
 * Connects a goods row holder's four text fields (name, pending count, goods code and barcode) to
 * views found by id in the row, and clears them on unbind.
 */
package com.ixvoro.android.sfawin.view.putaway.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PutAwayRecyclerAdapter$PutAwayGoodsItemViewHolder_ViewBinding implements Unbinder {
  private PutAwayRecyclerAdapter.PutAwayGoodsItemViewHolder target;

  public PutAwayRecyclerAdapter$PutAwayGoodsItemViewHolder_ViewBinding(
      PutAwayRecyclerAdapter.PutAwayGoodsItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the goods row
    // layout or points to a view that is not a TextView.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.view_put_away_goods_recycler_item_nameTV, "field 'nameTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.view_put_away_goods_recycler_item_countTV, "field 'countTV'", TextView.class);
    target.goodsCodeTv = Utils.findRequiredViewAsType(source, R.id.view_put_away_goods_recycler_item_goods_code_tv, "field 'goodsCodeTv'", TextView.class);
    target.barCodeTv = Utils.findRequiredViewAsType(source, R.id.view_put_away_goods_recycler_item_barcode_tv, "field 'barCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PutAwayRecyclerAdapter.PutAwayGoodsItemViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.countTV = null;
    target.goodsCodeTv = null;
    target.barCodeTv = null;
  }
}
