/*
 * Binds the eight views of one pick task list row to the fields of the adapter's row holder, in
 * ButterKnife's generated form. The constructor looks each view up by id and type; unbind nulls
 * them all and throws if called twice.
 */
package com.ixvoro.android.sfawin.view.pick.taskList;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PickTaskListAdapter$PickResultItemViewHolder_ViewBinding implements Unbinder {
    private PickTaskListAdapter.PickResultItemViewHolder holder;

    /**
     * Each lookup throws if the row layout lacks the id or it has another view type, so layout and
     * field types must stay in step.
     */
    public PickTaskListAdapter$PickResultItemViewHolder_ViewBinding(PickTaskListAdapter.PickResultItemViewHolder holder, View view) {
        this.holder = holder;
        holder.codeTV = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_code, "field 'codeTV'", TextView.class);
        holder.timeTV = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_order_time, "field 'timeTV'", TextView.class);
        holder.planNumberTV = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_plan_number, "field 'planNumberTV'", TextView.class);
        holder.doneNumTV = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_done_number, "field 'doneNumTV'", TextView.class);
        holder.waitNumTV = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_will_number, "field 'waitNumTV'", TextView.class);
        holder.editNumberLl = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_editNumber, "field 'editNumberLl'", LinearLayout.class);
        // The field mixNumTV is bound to the minimumPackCountEditText id, which holds the
        // converted base quantity shown beside the typed number.
        holder.mixNumTV = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_minimumPackCountEditText, "field 'mixNumTV'", EditText.class);
        holder.numberTV = Utils.findRequiredViewAsType(view, R.id.view_pick_task_list_number, "field 'numberTV'", EditText.class);
    }

    @Override
    public void unbind() {
        PickTaskListAdapter.PickResultItemViewHolder holder = this.holder;
        // Clearing holder first makes any later unbind hit this exception.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.codeTV = null;
        holder.timeTV = null;
        holder.planNumberTV = null;
        holder.doneNumTV = null;
        holder.waitNumTV = null;
        holder.editNumberLl = null;
        holder.mixNumTV = null;
        holder.numberTV = null;
    }
}
