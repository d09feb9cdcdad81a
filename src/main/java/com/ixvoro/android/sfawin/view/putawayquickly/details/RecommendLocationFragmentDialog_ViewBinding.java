/*
 * Looks up the dialog's three header text views and its location list by id, failing if any is
 * missing or of the wrong type, and assigns them to the fragment's fields. unbind clears those
 * fields and the fragment reference, and throws if it is called a second time.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

public class RecommendLocationFragmentDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private RecommendLocationFragmentDialog target;

    public RecommendLocationFragmentDialog_ViewBinding(RecommendLocationFragmentDialog target, View source) {
        this.target = target;

        target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.recommend_location_goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
        target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.recommend_location_code_tv, "field 'mCodeTv'", TextView.class);
        target.mSpecTv = Utils.findRequiredViewAsType(source, R.id.recommend_location_spec_tv, "field 'mSpecTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_location_recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendLocationFragmentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoodsNameTv = null;
        target.mCodeTv = null;
        target.mSpecTv = null;
        target.mRecyclerView = null;
    }
}
