/*
 * Renders one list row per OrderDetailResModel with the quick adapter base class and a single item
 * layout. convert fills name and specification, plus expected, finished and pending quantities
 * formatted with unit conversion. It then shows the code and barcode fields and colours the
 * pending count, depending on the orderType fixed at construction. For the first
 * MenuConfig.MENU_KEYS type it also routes info and row clicks to the OnGoodsClickListener given
 * through setListener.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import android.graphics.Color;
import android.view.View;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderGoodsListAdapter extends BaseQuickAdapter<OrderDetailResModel, BaseViewHolder> {

    /**
     * Only called from click handlers, so it has to be set before a row of the first menu type is
     * tapped.
     */
    private OnGoodsClickListener listener;
    /**
     * Fixed for the adapter's life and compared with MenuConfig.MENU_KEYS on every convert call,
     * so every row takes the same branches.
     */
    private String orderType;

    public OrderGoodsListAdapter(String orderType) {
        super(R.layout.view_order_detail_goods_recycler_item);
        this.orderType = orderType;
    }

    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderDetailResModel item) {
        holder.setText(R.id.view_order_detail_goods_recycler_item_nameTV, StringUtil.nullToEmpty(item.name));
        holder.setText(R.id.view_order_detail_goods_recycler_item_sizeTV, "\u89c4\u683c\uff1a" + StringUtil.nullToEmpty(item.specification));
        holder.setText(R.id.view_order_detail_goods_recycler_item_planCountTV, StringUtil.formatWithUnits(item.quantityExpected, item.countToBase, item.baseUnit, item.unit));
        holder.setText(R.id.view_order_detail_goods_recycler_item_receivedCountTV, StringUtil.formatWithUnits(item.quantityFinished, item.countToBase, item.baseUnit, item.unit));
        // Pending is expected minus finished before unit formatting: 10 expected and 4 finished
        // passes 6. A row finished beyond its expected amount passes a negative value.
        holder.setText(R.id.view_order_detail_goods_recycler_item_waitCountTV, StringUtil.formatWithUnits(item.quantityExpected - item.quantityFinished, item.countToBase, item.baseUnit, item.unit));
        // Both branches set visibility and colour explicitly, so a recycled row view never keeps
        // another row's state. The first and third keys show code and barcode with a red pending
        // count, and every other type hides them and uses black.
        if (orderType.equals(MenuConfig.MENU_KEYS[0]) || orderType.equals(MenuConfig.MENU_KEYS[2])) {
            holder.setVisible(R.id.view_order_detail_goods_recycler_item_goods_code_tv,true);
            holder.setVisible(R.id.view_order_detail_goods_recycler_item_barcode_tv,true);
            holder.setText(R.id.view_order_detail_goods_recycler_item_goods_code_tv, "\u7f16\u7801\uff1a" + StringUtil.nullToEmpty(item.code));
            holder.setText(R.id.view_order_detail_goods_recycler_item_barcode_tv, "\u6761\u7801\uff1a" + StringUtil.nullToEmpty(item.barCode));
            holder.setTextColor(R.id.view_order_detail_goods_recycler_item_wait_count_title_tv, Color.RED);
            holder.setTextColor(R.id.view_order_detail_goods_recycler_item_waitCountTV, Color.RED);
        } else {
            holder.setVisible(R.id.view_order_detail_goods_recycler_item_goods_code_tv,false);
            holder.setVisible(R.id.view_order_detail_goods_recycler_item_barcode_tv,false);
            holder.setTextColor(R.id.view_order_detail_goods_recycler_item_wait_count_title_tv, Color.BLACK);
            holder.setTextColor(R.id.view_order_detail_goods_recycler_item_waitCountTV, Color.BLACK);
        }
        // Only the first MENU_KEYS type shows the info view and gets click handlers. Other types
        // hide it and attach no listeners here.
        if (orderType.equals(MenuConfig.MENU_KEYS[0])) {
            holder.setVisible(R.id.view_order_detail_goods_recycler_item_order_info_tv, true);
            // With nothing finished yet, the info view has no click listener (a recycled row's is
            // taken off).
            if(item.quantityFinished == 0){
                // A fully opaque light grey marks the info view as inactive.
                holder.setTextColor(R.id.view_order_detail_goods_recycler_item_order_info_tv, 0xffcccccc);
                holder.getView(R.id.view_order_detail_goods_recycler_item_order_info_tv).setOnClickListener(null);
            } else {
                holder.setTextColor(R.id.view_order_detail_goods_recycler_item_order_info_tv, Color.BLUE);
                // The handler captures this row's item, so a recycled view rebound to another item
                // gets a new listener carrying that item.
                holder.getView(R.id.view_order_detail_goods_recycler_item_order_info_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onInfoClick(view, item);
                    }
                });
            }
            // The row click is attached on every bind for this type, whatever the finished
            // quantity, and replaces any listener left by an earlier binding.
            holder.getView(R.id.view_order_detail_goods_recycler_item_click_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, item);
                }
            });
        } else {
            holder.setVisible(R.id.view_order_detail_goods_recycler_item_order_info_tv, false);
        }
    }

    /**
     * onInfoClick fires only for rows whose finished quantity is not zero. onItemClick fires for
     * any row of the first menu type.
     */
    public interface OnGoodsClickListener {
        void onInfoClick(View view, OrderDetailResModel orderDetailResModel);

        void onItemClick(View view, OrderDetailResModel orderDetailResModel);
    }
}
