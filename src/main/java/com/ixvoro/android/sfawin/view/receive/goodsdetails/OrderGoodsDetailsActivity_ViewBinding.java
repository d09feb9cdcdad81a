/*
 * Connects the activity's toolbar and recycler view fields to the views in the inflated layout,
 * and clears them again on unbind. It is the binding that ButterKnife.bind(this) in the activity's
 * onCreate resolves to.
 */
package com.ixvoro.android.sfawin.view.receive.goodsdetails;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class OrderGoodsDetailsActivity_ViewBinding implements Unbinder {
    private OrderGoodsDetailsActivity target;

    public OrderGoodsDetailsActivity_ViewBinding(OrderGoodsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.order_goods_details_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_goods_details_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderGoodsDetailsActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
