/*
 * Fills the seven text fields of a QueryWarehouseGoodsViewHolder from one inflated row view, and
 * unbind clears them again. Each lookup requires a view with the given id that is a TextView. The
 * string passed with a lookup names the field in the error raised when it fails.
 */
package com.ixvoro.android.sfawin.view.warehouse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class QueryWarehouseGoodsAdapter$QueryWarehouseGoodsViewHolder_ViewBinding implements Unbinder {
  private QueryWarehouseGoodsAdapter.QueryWarehouseGoodsViewHolder target;

  /**
   * source is the row's root view. Lookups search its hierarchy, so every id must belong to the
   * row layout.
   */
  public QueryWarehouseGoodsAdapter$QueryWarehouseGoodsViewHolder_ViewBinding(QueryWarehouseGoodsAdapter.QueryWarehouseGoodsViewHolder target,
      View source) {
    this.target = target;

    target.nameTV = Utils.findRequiredViewAsType(source, R.id.view_query_warehouse_recycler_item_nameTV, "field 'nameTV'", TextView.class);
    target.unitTV = Utils.findRequiredViewAsType(source, R.id.view_query_warehouse_recycler_item_unitTV, "field 'unitTV'", TextView.class);
    target.warehouseInfoTV = Utils.findRequiredViewAsType(source, R.id.view_query_warehouse_recycler_item_warehouseInfoTV, "field 'warehouseInfoTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.view_query_warehouse_recycler_item_countTV, "field 'countTV'", TextView.class);
    target.freeCountTV = Utils.findRequiredViewAsType(source, R.id.view_query_warehouse_recycler_item_freeCountTV, "field 'freeCountTV'", TextView.class);
    target.frozenTV = Utils.findRequiredViewAsType(source, R.id.view_query_warehouse_recycler_item_frozenTV, "field 'frozenTV'", TextView.class);
    target.stateTV = Utils.findRequiredViewAsType(source, R.id.view_query_warehouse_recycler_item_stateTV, "field 'stateTV'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryWarehouseGoodsAdapter.QueryWarehouseGoodsViewHolder target = this.target;
    // unbind works only once. The target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.unitTV = null;
    target.warehouseInfoTV = null;
    target.countTV = null;
    target.freeCountTV = null;
    target.frozenTV = null;
    target.stateTV = null;
  }
}
