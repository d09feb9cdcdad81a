/*
 * Adapts order rows for the receive list on top of DataAdapter, whose items the activity sets,
 * appends to and reads. Each row is inflated from view_receive_with_order_recycler_item into a
 * ReceiveOrderItemViewHolder. bind casts its data to OrderResModel and passes it to bindOrder,
 * which fills the text fields and keeps the order, so a tap on the row opens
 * ReceiveGoodsInfoActivity for that order's id.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.receive.withorder.receive.ReceiveGoodsInfoActivity;

public class ReceiveWithOrderRecyclerAdapter extends DataAdapter {

    public ReceiveWithOrderRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemViewHolder, which returns the concrete holder type.
        return createItemViewHolder(parent, viewType);
    }

    public ReceiveOrderItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false leaves it to the RecyclerView to attach the row itself.
        return new ReceiveOrderItemViewHolder(inflater.inflate(R.layout.view_receive_with_order_recycler_item, parent, false));
    }

    public static class ReceiveOrderItemViewHolder extends BaseViewHolder {
        @BindView(R.id.view_receive_with_order_recycler_item_orderCodeTV)
        TextView orderCodeTV;
        @BindView(R.id.view_receive_with_order_recycler_item_stateTV)
        TextView stateTV;
        @BindView(R.id.view_receive_with_order_recycler_item_expectArrNumTV)
        TextView expectArrNumTV;
        @BindView(R.id.view_receive_with_order_recycler_item_receivedNumTV)
        TextView receivedNumTV;
        @BindView(R.id.view_receive_with_order_recycler_item_waitReceiveNumTV)
        TextView waitReceiveNumTV;
        @BindView(R.id.view_receive_with_order_recycler_item_customerNameTV)
        TextView customerNameTV;
        @BindView(R.id.view_receive_with_order_recycler_item_dateTV)
        TextView dateTV;
        /**
         * Replaced on each bind, so the click listener set once in the constructor opens the order
         * currently shown in a recycled row.
         */
        private OrderResModel order;

        public ReceiveOrderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logCustomEvent("订单收货列表", "订单点击");
                    ReceiveGoodsInfoActivity.startWithOrderId(order.id);
                }
            });
        }

        public void bindOrder(OrderResModel order) {
            this.order = order;
            orderCodeTV.setText("订单号：" + order.no);
            stateTV.setText(order.actionState);
            expectArrNumTV.setText(StringUtil.formatFourDecimals(order.quantityExpected));
            receivedNumTV.setText(StringUtil.formatFourDecimals(order.quantityFinished));
            // The waiting quantity is derived, not read from the model: expected 10 and finished 4
            // give 6.
            waitReceiveNumTV.setText(StringUtil.formatFourDecimals(order.quantityExpected - order.quantityFinished));
            customerNameTV.setText(StringUtil.nullToEmpty(order.customerName));
            // Without expTime the date is left blank, also on a recycled row.
            if (order.expTime != null) {
                dateTV.setText(order.expTime.toString("yyyy-MM-dd"));
            } else {
                dateTV.setText("");
            }
        }

        @Override
        public void bind(Object data) {
            // The cast requires every item in the adapter to be an OrderResModel.
            bindOrder((OrderResModel) data);
        }
    }
}
