/*
 * Connects an order row holder's order-number and pending-count text fields to views found by id
 * in the row, and clears them on unbind.
 */
package com.ixvoro.android.sfawin.view.putaway.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PutAwayRecyclerAdapter$PutAwayOrderItemViewHolder_ViewBinding implements Unbinder {
  private PutAwayRecyclerAdapter.PutAwayOrderItemViewHolder target;

  public PutAwayRecyclerAdapter$PutAwayOrderItemViewHolder_ViewBinding(
      PutAwayRecyclerAdapter.PutAwayOrderItemViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field if the order row layout lacks the id or holds a
    // non-TextView there.
    target.orderIdTV = Utils.findRequiredViewAsType(source, R.id.view_put_away_order_recycler_item_orderIdTV, "field 'orderIdTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.view_put_away_order_recycler_item_countTV, "field 'countTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PutAwayRecyclerAdapter.PutAwayOrderItemViewHolder target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderIdTV = null;
    target.countTV = null;
  }
}
