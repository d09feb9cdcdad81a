/*
 * Shows the flat list built by the presenter, where each goods row is followed by its order rows.
 * The class of each row picks its view type and its holder. Goods rows show the name, codes and
 * pending amount in the base unit. Order rows show the order number and pending amount, and a tap
 * opens that order's put-away screen.
 */
package com.ixvoro.android.sfawin.view.putaway.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.PutAwayGoodsResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.putaway.putaway.PutAwayGoodsActivity;

public class PutAwayRecyclerAdapter extends DataAdapter<Object, BaseViewHolder> {

    public PutAwayRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Type 2 marks goods and type 1 marks orders; the rows come from the presenter, which
        // emits only these two classes.
        return item instanceof PutAwayGoodsResModel ? 2 :
                item instanceof PutAwayOrderResModel ? 1 :
                        super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Must match the numbers chosen in getItemViewType; any other type gets no holder.
        return viewType == 2 ?
                new PutAwayGoodsItemViewHolder(inflater.inflate(R.layout.view_put_away_goods_recycler_item, parent, false)) :
                viewType == 1 ?
                        new PutAwayOrderItemViewHolder(inflater.inflate(R.layout.view_put_away_order_recycler_item, parent, false)) : null;
    }

    public static class PutAwayGoodsItemViewHolder extends BaseViewHolder {

        @BindView(R.id.view_put_away_goods_recycler_item_nameTV)
        TextView nameTV;
        @BindView(R.id.view_put_away_goods_recycler_item_countTV)
        TextView countTV;
        @BindView(R.id.view_put_away_goods_recycler_item_goods_code_tv)
        TextView goodsCodeTv;
        @BindView(R.id.view_put_away_goods_recycler_item_barcode_tv)
        TextView barCodeTv;

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(Object item) {
            // The cast holds because only goods rows are given view type 2.
            bindGoods((PutAwayGoodsResModel) item);
        }

        public PutAwayGoodsItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindGoods(PutAwayGoodsResModel goods) {
            nameTV.setText("货名：" + StringUtil.nullToEmpty(goods.name));
            // Pending is expected minus finished; for example, expected 10 and finished 3.5 pass
            // 6.5 to the formatter, followed by the base unit.
            countTV.setText("待上架：" + StringUtil.formatFourDecimals(goods.quantityExpected - goods.quantityFinished) + goods.baseUnit);
            goodsCodeTv.setText("编码：" + StringUtil.nullToEmpty(goods.code));
            barCodeTv.setText("条码：" + StringUtil.nullToEmpty(goods.barCode));
        }
    }

    public static class PutAwayOrderItemViewHolder extends BaseViewHolder {

        @BindView(R.id.view_put_away_order_recycler_item_orderIdTV)
        TextView orderIdTV;
        @BindView(R.id.view_put_away_order_recycler_item_countTV)
        TextView countTV;

        /**
         * The order this holder currently shows; a recycled holder gets a new one in bindOrder, so
         * the single click listener always opens the row on screen.
         */
        private PutAwayOrderResModel order;

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(Object item) {
            bindOrder((PutAwayOrderResModel) item);
        }

        public PutAwayOrderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder and reads the order field at tap time, not at creation time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logCustomEvent("上架列表", "点击订单");
                    PutAwayGoodsActivity.launch(order.id);
                }
            });

            // Paint flags persist across binds, so the underline is set once here.
            orderIdTV.setPaintFlags(orderIdTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        @SuppressLint("SetTextI18n")
        public void bindOrder(PutAwayOrderResModel order) {
            // Stored before the text is set, so a tap after binding opens this order.
            this.order = order;
            orderIdTV.setText("订单号：" + StringUtil.nullToEmpty(order.orderNo));
            // Passes pending (for example, expected 12 minus finished 2 gives 10), the countToBase
            // factor, the base unit copied from the goods, and the order's own unit.
            countTV.setText("待上架：" + StringUtil.formatWithUnits(order.quantityExpected - order.quantityFinished, order.countToBase, order.baseUnit, order.unit));
        }
    }
}
