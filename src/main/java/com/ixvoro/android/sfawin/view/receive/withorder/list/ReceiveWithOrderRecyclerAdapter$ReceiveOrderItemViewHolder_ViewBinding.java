/*
 * Wires the seven TextViews of one order row into ReceiveOrderItemViewHolder and releases them
 * again. Each view is looked up by id inside the row's root view and cast to TextView, failing if
 * the layout lacks that id. unbind may run only once: it clears target first, so a second call
 * throws IllegalStateException, and it then nulls every field so the holder keeps no views.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReceiveWithOrderRecyclerAdapter$ReceiveOrderItemViewHolder_ViewBinding implements Unbinder {
    private ReceiveWithOrderRecyclerAdapter.ReceiveOrderItemViewHolder target;

    public ReceiveWithOrderRecyclerAdapter$ReceiveOrderItemViewHolder_ViewBinding(ReceiveWithOrderRecyclerAdapter.ReceiveOrderItemViewHolder target, View source) {
        this.target = target;

        // The description passed with each lookup names the field in the error raised when the id
        // is absent.
        target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.view_receive_with_order_recycler_item_orderCodeTV, "field 'orderCodeTV'", TextView.class);
        target.stateTV = Utils.findRequiredViewAsType(source, R.id.view_receive_with_order_recycler_item_stateTV, "field 'stateTV'", TextView.class);
        target.expectArrNumTV = Utils.findRequiredViewAsType(source, R.id.view_receive_with_order_recycler_item_expectArrNumTV, "field 'expectArrNumTV'", TextView.class);
        target.receivedNumTV = Utils.findRequiredViewAsType(source, R.id.view_receive_with_order_recycler_item_receivedNumTV, "field 'receivedNumTV'", TextView.class);
        target.waitReceiveNumTV = Utils.findRequiredViewAsType(source, R.id.view_receive_with_order_recycler_item_waitReceiveNumTV, "field 'waitReceiveNumTV'", TextView.class);
        target.customerNameTV = Utils.findRequiredViewAsType(source, R.id.view_receive_with_order_recycler_item_customerNameTV, "field 'customerNameTV'", TextView.class);
        target.dateTV = Utils.findRequiredViewAsType(source, R.id.view_receive_with_order_recycler_item_dateTV, "field 'dateTV'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiveWithOrderRecyclerAdapter.ReceiveOrderItemViewHolder target = this.target;
        // Copying target to a local before clearing it lets the field resets below still reach the
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderCodeTV = null;
        target.stateTV = null;
        target.expectArrNumTV = null;
        target.receivedNumTV = null;
        target.waitReceiveNumTV = null;
        target.customerNameTV = null;
        target.dateTV = null;
    }
}
