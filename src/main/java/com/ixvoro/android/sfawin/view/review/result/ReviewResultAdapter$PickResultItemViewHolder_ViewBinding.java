/*
 * Connects the five text views of one result row to PickResultItemViewHolder's fields when the
 * holder is created. Each view is checked by id and type, and the error names the field if one is
 * missing. unbind clears those fields and the stored holder reference, and throws if it is called
 * again.
 */
package com.ixvoro.android.sfawin.view.review.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReviewResultAdapter$PickResultItemViewHolder_ViewBinding implements Unbinder {
    private ReviewResultAdapter.PickResultItemViewHolder target;

    public ReviewResultAdapter$PickResultItemViewHolder_ViewBinding(
        ReviewResultAdapter.PickResultItemViewHolder target, View source) {
        this.target = target;

        target.goodsNameTV =
            Utils.findRequiredViewAsType(source, R.id.view_pick_result_goods_name, "field 'goodsNameTV'",
                TextView.class);
        target.goodsCodeTV =
            Utils.findRequiredViewAsType(source, R.id.view_pick_result_goods_code, "field 'goodsCodeTV'",
                TextView.class);
        target.positionTV =
            Utils.findRequiredViewAsType(source, R.id.view_pick_result_position, "field 'positionTV'", TextView.class);
        target.waitNumTV =
            Utils.findRequiredViewAsType(source, R.id.view_pick_result_wait_number, "field 'waitNumTV'",
                TextView.class);
        target.willDoTv = Utils.findRequiredViewAsType(source, R.id.view_pick_result_will_do, "field 'willDoTv'",
            TextView.class);
    }

    @Override
    public void unbind() {
        ReviewResultAdapter.PickResultItemViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what makes a repeated unbind fail.
        this.target = null;

        target.goodsNameTV = null;
        target.goodsCodeTV = null;
        target.positionTV = null;
        target.waitNumTV = null;
        target.willDoTv = null;
    }
}
