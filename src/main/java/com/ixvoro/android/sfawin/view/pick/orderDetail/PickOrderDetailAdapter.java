/*
 * Shows the lines of a pick order in a RecyclerView, one row per OrderDetailResModel. setItems
 * replaces the list and redraws every row. onCreateViewHolder inflates a row and hands it the
 * adapter's listener, and onBindViewHolder passes the item at that position to the holder's bind.
 * Each holder remembers the item it last bound, so its three click handlers report whichever order
 * line the row currently shows, even after recycling.
 */
package com.ixvoro.android.sfawin.view.pick.orderDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.util.StringUtil;

import java.util.List;

/**
 * Describe：拣货单列表适配器
 */
public class PickOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One row: fills its TextViews from an order line and routes the row, revoke and task-list
     * clicks to the listener.
     */
    public static class ReceiveOrderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_pick_order_detail_goods_name)
        TextView goodsNameTV;
        @BindView(R.id.view_pick_order_detail_goods_specification)
        TextView specificationTV;
        @BindView(R.id.view_pick_order_detail_plan_number)
        TextView planNumTV;
        @BindView(R.id.view_pick_order_detail_done_number)
        TextView doneNumTV;
        @BindView(R.id.view_pick_order_detail_wait_number)
        TextView waitNumTV;

        @BindView(R.id.view_pick_order_detail_goods_code)
        TextView goodsCodeTv;
        @BindView(R.id.view_pick_order_detail_goods_address)
        TextView goodsAddressTv;
        @BindView(R.id.view_pick_order_detail_goods_bar_code)
        TextView barCodeTv;

        @BindView(R.id.view_pick_order_detail_revoke_btn)
        TextView revokeBtn;
        @BindView(R.id.view_pick_order_detail_task_list)
        TextView taskListTv;

        /**
         * Written by bind and read by the click handlers when a click arrives, so a recycled row
         * reports its newest item.
         */
        private OrderDetailResModel orderDetail;

        public ReceiveOrderItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            // Must run before the listeners below are set, because revokeBtn and taskListTv are
            // null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            // A tap anywhere on the row outside the two inner views reports the line through
            // onItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(orderDetail);
                }
            });

            revokeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRevokeClick(orderDetail);
                }
            });

            taskListTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTaskListClick(orderDetail);
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void bind(OrderDetailResModel orderDetail) {
            this.orderDetail = orderDetail;
            // The name is concatenated without a helper, so a null name shows as the text "null",
            // unlike the code, bar code and location fields.
            goodsNameTV.setText("货名：" + orderDetail.name);
            specificationTV.setText("规格：" + StringUtil.blankToEmpty(orderDetail.specification));
            goodsCodeTv.setText("编码：" + StringUtil.nullToEmpty(orderDetail.code));
            barCodeTv.setText("条码：" + StringUtil.nullToEmpty(orderDetail.barCode));
            // All three quantities go through formatWithUnits with the same countToBase, baseUnit
            // and unit, so they are shown in matching units.
            planNumTV.setText("总数量：" + StringUtil.formatWithUnits(orderDetail.quantityExpected,
                    orderDetail.countToBase, orderDetail.baseUnit, orderDetail.unit));
            doneNumTV.setText("已拣：" + StringUtil.formatWithUnits(orderDetail.quantityFinished,
                    orderDetail.countToBase, orderDetail.baseUnit, orderDetail.unit));
            // Remaining is computed here rather than read from the model. For example, expected 10
            // and finished 4 pass 6. There is no clamping, so finished above expected passes a
            // negative number.
            waitNumTV.setText("待拣：" + StringUtil.formatWithUnits(orderDetail.quantityExpected - orderDetail.quantityFinished,
                    orderDetail.countToBase, orderDetail.baseUnit, orderDetail.unit));
            goodsAddressTv.setText("库位：" + StringUtil.nullToEmpty(orderDetail.locationCode));
            // The task-list link needs at least two sub-entries. A null subList or a single entry
            // hides it.
            if (orderDetail.subList != null && orderDetail.subList.size() > 1) {
                taskListTv.setVisibility(View.VISIBLE);
            } else {
                taskListTv.setVisibility(View.GONE);
            }
            // Revoke is shown only when something has been picked and isShowbtn is not 1. For
            // example, finished 3 with isShowbtn 0 shows it, while finished 0 hides it whatever
            // isShowbtn holds.
            if (orderDetail.quantityFinished == 0) {
                revokeBtn.setVisibility(View.GONE);
            } else {
                if (orderDetail.isShowbtn == 1) {
                    revokeBtn.setVisibility(View.GONE);
                } else {
                    revokeBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each callback receives the order line bound to the clicked row at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(OrderDetailResModel orderDetail);
        void onRevokeClick(OrderDetailResModel orderDetail);
        void onTaskListClick(OrderDetailResModel orderDetail);
    }

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Null until setItems is called; getItemCount treats null as an empty list.
     */
    private List<OrderDetailResModel> items; // 单据列表

    public PickOrderDetailAdapter(Context context, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * 设置数据
     */
    public void setItems(List<OrderDetailResModel> items) {
        this.items = items;
        // The list reference is kept as passed. Later edits to it outside the adapter reach the
        // screen only after another notify.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are applied.
        return new ReceiveOrderItemViewHolder(inflater.inflate(
                R.layout.view_pick_order_detail_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        ReceiveOrderItemViewHolder orderViewHolder = (ReceiveOrderItemViewHolder) holder;
        orderViewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
