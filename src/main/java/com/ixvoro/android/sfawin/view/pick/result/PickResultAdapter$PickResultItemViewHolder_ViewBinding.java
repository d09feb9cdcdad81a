/*
 * Binds the four TextViews of a pick-result row into PickResultAdapter.PickResultItemViewHolder by
 * id, and clears them on unbind. Each lookup throws during construction if the id is missing or
 * the view is not a TextView. unbind() works once: it nulls its target reference before the
 * fields, so a repeat call throws IllegalStateException.
 */
package com.ixvoro.android.sfawin.view.pick.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PickResultAdapter$PickResultItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind().
     */
    private PickResultAdapter.PickResultItemViewHolder target;

    public PickResultAdapter$PickResultItemViewHolder_ViewBinding(PickResultAdapter.PickResultItemViewHolder target, View source) {
        this.target = target;

        target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_goods_name, "field 'goodsNameTV'", TextView.class);
        target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_goods_code, "field 'goodsCodeTV'", TextView.class);
        target.positionTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_position, "field 'positionTV'", TextView.class);
        target.waitNumTV = Utils.findRequiredViewAsType(source, R.id.view_pick_result_wait_number, "field 'waitNumTV'", TextView.class);
    }

    @Override
    public void unbind() {
        PickResultAdapter.PickResultItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsNameTV = null;
        target.goodsCodeTV = null;
        target.positionTV = null;
        target.waitNumTV = null;
    }
}
