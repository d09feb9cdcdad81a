/*
 * Looks up the row's name TextView and stores it in the holder, and nulls it again on unbind;
 * calling unbind a second time throws.
 */
package com.ixvoro.android.sfawin.view.pick.assign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class AssignOrderAdapter$AssignOrderItemViewHolder_ViewBinding implements Unbinder {
    private AssignOrderAdapter.AssignOrderItemViewHolder target;

    public AssignOrderAdapter$AssignOrderItemViewHolder_ViewBinding(AssignOrderAdapter.AssignOrderItemViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, if the row layout lacks this id or the view is not a TextView.
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.view_select_name, "field 'nameTV'", TextView.class);
    }

    @Override
    public void unbind() {
        AssignOrderAdapter.AssignOrderItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTV = null;
    }
}
