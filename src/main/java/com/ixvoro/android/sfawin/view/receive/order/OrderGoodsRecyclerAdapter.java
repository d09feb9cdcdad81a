/*
 * Binds OrderDetailResModel items into the same item layout through the project's DataAdapter and
 * BaseViewHolder, with views injected by ButterKnife. Each created holder receives the adapter's
 * simpleMode and orderType and sets view visibility once, in its constructor. bind then casts the
 * data object and fills in the texts. In simple mode only the received-count view shows, and it
 * holds the expected quantity. Otherwise plan, received and pending counts are shown, each
 * formatted to four decimals with the base unit appended.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

public class OrderGoodsRecyclerAdapter extends DataAdapter {

    /**
     * Fixed at construction and copied into each holder as it is created.
     */
    private boolean simpleMode;
    /**
     * Copied into each holder only at creation, so holders already built keep the value they
     * received.
     */
    private String orderType;

    public OrderGoodsRecyclerAdapter(Context context, boolean isSimpleMode) {
        super(context);
        this.simpleMode = isSimpleMode;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createProductItemViewHolder(parent, viewType);
    }

    public OrderProductItemViewHolder createProductItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot uses the parent only for layout parameters, because the
        // RecyclerView adds the row view itself.
        return new OrderProductItemViewHolder(inflater.inflate(R.layout.view_order_detail_goods_recycler_item, parent, false), simpleMode, orderType);
    }

    public static class OrderProductItemViewHolder extends BaseViewHolder {
        private boolean simpleMode;
        private String orderType;
        @BindView(R.id.view_order_detail_goods_recycler_item_nameTV)
        TextView nameTV;
        @BindView(R.id.view_order_detail_goods_recycler_item_sizeTV)
        TextView sizeTV;
        @BindView(R.id.view_order_detail_goods_recycler_item_goods_code_tv)
        TextView goodsCodeTV;
        @BindView(R.id.view_order_detail_goods_recycler_item_loc_tv)
        TextView locTV;
        @BindView(R.id.view_order_detail_goods_recycler_item_barcode_tv)
        TextView barCodeTV;
        @BindView(R.id.view_order_detail_goods_recycler_item_planCountTV)
        TextView planCountTV;
        @BindView(R.id.view_order_detail_goods_recycler_item_receivedCountTV)
        TextView receivedCountTV;
        @BindView(R.id.view_order_detail_goods_recycler_item_wait_count_title_tv)
        TextView waitCountTitleTv;
        @BindView(R.id.view_order_detail_goods_recycler_item_waitCountTV)
        TextView waitCountTV;

        /**
         * The mode and order type are fixed per holder, so visibility set here holds for every
         * item later bound to it.
         */
        public OrderProductItemViewHolder(View itemView, boolean isSimpleMode, String orderType) {
            super(itemView);
            // Must run before the field accesses below, which would otherwise hit null views.
            ButterKnife.bind(this, itemView);
            simpleMode = isSimpleMode;
            this.orderType = orderType;
            // Simple mode hides the plan and pending counts and turns the received count into a
            // left-aligned line with 16 dp of left padding.
            if(isSimpleMode){
                planCountTV.setVisibility(View.GONE);
                waitCountTV.setVisibility(View.GONE);
                receivedCountTV.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                receivedCountTV.setPadding(DisplayUtil.dpToPx(16.0F),0,0,0);
            }
            // Code and barcode rows appear only for the first and third MenuConfig.MENU_KEYS
            // entries; an unset orderType hides them.
            if (MenuConfig.MENU_KEYS[0].equals(orderType) || MenuConfig.MENU_KEYS[2].equals(orderType)) {
                goodsCodeTV.setVisibility(View.VISIBLE);
                barCodeTV.setVisibility(View.VISIBLE);
            } else {
                goodsCodeTV.setVisibility(View.GONE);
                barCodeTV.setVisibility(View.GONE);
            }
        }

        @Override
        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        public void bind(Object data) {
            // Any data that is not an OrderDetailResModel fails this cast with a
            // ClassCastException.
            bindDetail((OrderDetailResModel) data);
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        public void bindDetail(OrderDetailResModel data) {
            nameTV.setText(StringUtil.nullToEmpty(data.name));
            sizeTV.setText("\u89c4\u683c\uff1a" + StringUtil.nullToEmpty(data.specification));
            if (simpleMode) {
                // In simple mode the received-count view shows the expected quantity, not the
                // finished one.
                receivedCountTV.setText(StringUtil.formatFourDecimals(data.quantityExpected) + data.baseUnit);
            } else {
                receivedCountTV.setText(StringUtil.formatFourDecimals(data.quantityFinished) + data.baseUnit);
                planCountTV.setText(StringUtil.formatFourDecimals(data.quantityExpected) + data.baseUnit);
                // Pending is expected minus finished, so 10 and 2.5 pass 7.5 to
                // formatFourDecimals, with the base unit concatenated directly after it.
                waitCountTV.setText(StringUtil.formatFourDecimals(data.quantityExpected - data.quantityFinished) + data.baseUnit);
            }
            // Colours are set in both branches so a reused holder never keeps an earlier colour.
            // Code and barcode texts are filled only for the types whose constructor left those
            // views visible.
            if (MenuConfig.MENU_KEYS[0].equals(orderType) || MenuConfig.MENU_KEYS[2].equals(orderType)) {
                waitCountTitleTv.setTextColor(Color.RED);
                waitCountTV.setTextColor(Color.RED);
                goodsCodeTV.setText("\u5546\u54c1\u7f16\u7801\uff1a" + StringUtil.nullToEmpty(data.code));
                barCodeTV.setText("\u5546\u54c1\u6761\u7801\uff1a" + StringUtil.nullToEmpty(data.barCode));
            } else {
                waitCountTitleTv.setTextColor(Color.BLACK);
                waitCountTV.setTextColor(Color.BLACK);
            }
        }
    }
}
