/*
 * Binds the dialog's recyclerView field to its view in the inflated layout and clears it on
 * unbind; the lookup throws if the id is missing or not a RecyclerView, and a second unbind throws
 * because target is already null.
 */
package com.ixvoro.android.sfawin.view.select.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class SelectGoodsFragmentDialog_ViewBinding implements Unbinder {
  private SelectGoodsFragmentDialog target;

  public SelectGoodsFragmentDialog_ViewBinding(SelectGoodsFragmentDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_select_product_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectGoodsFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
