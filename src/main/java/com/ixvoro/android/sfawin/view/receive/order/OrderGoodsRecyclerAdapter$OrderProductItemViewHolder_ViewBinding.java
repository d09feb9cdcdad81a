/*
 * Connects the item layout's text views to the fields of
 * OrderGoodsRecyclerAdapter.OrderProductItemViewHolder and disconnects them again.
 * ButterKnife.bind in the holder's constructor leads here. The constructor looks up each view by
 * id under the given root, casts it to TextView and stores it in the matching holder field. unbind
 * nulls those same fields and drops the holder reference. The two member lists must stay in step
 * whenever a view is added or removed.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class OrderGoodsRecyclerAdapter$OrderProductItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private OrderGoodsRecyclerAdapter.OrderProductItemViewHolder target;

    public OrderGoodsRecyclerAdapter$OrderProductItemViewHolder_ViewBinding(OrderGoodsRecyclerAdapter.OrderProductItemViewHolder orderProductItemViewHolder, View view) {
        this.target = orderProductItemViewHolder;
        // findRequiredViewAsType fails when the id is absent or the view is not a TextView. The
        // quoted field name identifies the field in that failure's message.
        orderProductItemViewHolder.nameTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_nameTV, "field 'nameTV'", TextView.class);
        orderProductItemViewHolder.sizeTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_sizeTV, "field 'sizeTV'", TextView.class);
        orderProductItemViewHolder.goodsCodeTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_goods_code_tv, "field 'goodsCodeTV'", TextView.class);
        orderProductItemViewHolder.locTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_loc_tv, "field 'locTV'", TextView.class);
        orderProductItemViewHolder.barCodeTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_barcode_tv, "field 'barCodeTV'", TextView.class);
        orderProductItemViewHolder.planCountTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_planCountTV, "field 'planCountTV'", TextView.class);
        orderProductItemViewHolder.receivedCountTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_receivedCountTV, "field 'receivedCountTV'", TextView.class);
        orderProductItemViewHolder.waitCountTitleTv = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_wait_count_title_tv, "field 'waitCountTitleTv'", TextView.class);
        orderProductItemViewHolder.waitCountTV = Utils.<TextView>findRequiredViewAsType(view, R.id.view_order_detail_goods_recycler_item_waitCountTV, "field 'waitCountTV'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderGoodsRecyclerAdapter.OrderProductItemViewHolder orderProductItemViewHolder = this.target;
        // A repeated unbind throws instead of passing silently, since the holder reference has
        // already been cleared.
        if (orderProductItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first releases the holder. Nulling each field then releases the
        // views, and every field assigned in the constructor is cleared below.
        this.target = null;
        orderProductItemViewHolder.nameTV = null;
        orderProductItemViewHolder.sizeTV = null;
        orderProductItemViewHolder.goodsCodeTV = null;
        orderProductItemViewHolder.locTV = null;
        orderProductItemViewHolder.barCodeTV = null;
        orderProductItemViewHolder.planCountTV = null;
        orderProductItemViewHolder.receivedCountTV = null;
        orderProductItemViewHolder.waitCountTitleTv = null;
        orderProductItemViewHolder.waitCountTV = null;
    }
}
