/*
 * Looks up the five text views of one task-detail row by id in source and assigns them to the
 * holder's fields, failing if any view is missing or has the wrong type. unbind nulls these fields
 * again and throws if it is called a second time. No click listeners are set here; the holder
 * attaches its own in its constructor.
 */
package com.ixvoro.android.sfawin.view.inventory.taskDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class InventoryTaskDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding implements Unbinder {
    private InventoryTaskDetailAdapter.ReceiveOrderItemViewHolder target;

    public InventoryTaskDetailAdapter$ReceiveOrderItemViewHolder_ViewBinding(InventoryTaskDetailAdapter.ReceiveOrderItemViewHolder target, View source) {
        this.target = target;

        target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_name, "field 'goodsNameTV'", TextView.class);
        target.specificationTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_goods_specification, "field 'specificationTV'", TextView.class);
        target.planNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_plan_number, "field 'planNumTV'", TextView.class);
        target.doneNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_done_number, "field 'doneNumTV'", TextView.class);
        target.waitNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_order_detail_wait_number, "field 'waitNumTV'", TextView.class);
    }

    @Override
    public void unbind() {
        InventoryTaskDetailAdapter.ReceiveOrderItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsNameTV = null;
        target.specificationTV = null;
        target.planNumTV = null;
        target.doneNumTV = null;
        target.waitNumTV = null;
    }
}
