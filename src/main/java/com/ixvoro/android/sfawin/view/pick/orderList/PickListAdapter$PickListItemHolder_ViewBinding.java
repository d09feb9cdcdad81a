/*
 * Wires the ten TextViews of a pick-list row into a PickListAdapter.PickListItemHolder, and clears
 * them again. The constructor looks up each view by id under the row's root view and casts it. A
 * layout that lacks an id, or holds another widget type there, therefore fails as soon as the row
 * is bound, not later on first use. unbind() works only once: it drops its reference to the holder
 * first and then nulls every field.
 */
package com.ixvoro.android.sfawin.view.pick.orderList;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PickListAdapter$PickListItemHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); a null value afterwards marks the bindings as cleared.
     */
    private PickListAdapter.PickListItemHolder target;

    public PickListAdapter$PickListItemHolder_ViewBinding(PickListAdapter.PickListItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
        // quoted field name goes into that error message.
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_code, "field 'codeTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_status, "field 'statusTv'", TextView.class);
        target.planNumberTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_plan_number, "field 'planNumberTv'", TextView.class);
        target.doneNumberTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_done_number, "field 'doneNumberTv'", TextView.class);
        target.waitNumberTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_wait_number, "field 'waitNumberTv'", TextView.class);
        target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_customer_name, "field 'customerNameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_time, "field 'timeTv'", TextView.class);
        target.assignTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_assign, "field 'assignTv'", TextView.class);
        target.acceptTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_accept, "field 'acceptTv'", TextView.class);
        target.workerNameTv = Utils.findRequiredViewAsType(source, R.id.view_pick_list_worker_name, "field 'workerNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PickListAdapter.PickListItemHolder target = this.target;
        // A repeat call lands here, because the first unbind() already set the reference to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeTv = null;
        target.statusTv = null;
        target.planNumberTv = null;
        target.doneNumberTv = null;
        target.waitNumberTv = null;
        target.customerNameTv = null;
        target.timeTv = null;
        target.assignTv = null;
        target.acceptTv = null;
        target.workerNameTv = null;
    }
}
