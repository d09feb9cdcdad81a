/*
 * Shows the lines of an order under review in a RecyclerView, all with a single row layout and one
 * holder type. The caller hands the list in through setDetails, and each row's holder fills its
 * labeled text fields from one OrderDetailResModel. Quantities are formatted with the model's unit
 * data, and the reviewed count is shown in red when it differs from the picked count. The revoke
 * button is shown only in some states. Row clicks and revoke clicks go to the listener with the
 * model last bound to that holder.
 */
package com.ixvoro.android.sfawin.view.review.orderDetail;

import android.content.Context;
import android.graphics.Color;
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

public class ReviewOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final LayoutInflater inflater;
    private OrderDetailActionListener listener;
    /**
     * Stays null until setDetails is called; getItemCount then returns 0, so onBindViewHolder
     * never reads it.
     */
    private List<OrderDetailResModel> details;

    public interface OrderDetailActionListener {
        void onRevokeClick(OrderDetailResModel model);
        void onItemClick(OrderDetailResModel model);
    }

    public ReviewOrderDetailAdapter(Context context, OrderDetailActionListener listener){
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object itself and redraws every row; changes the caller makes to
     * that list later appear only after another notify call.
     */
    public void setDetails(List<OrderDetailResModel> details) {
        this.details = details;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's XML layout params apply, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ReceiveOrderItemViewHolder(inflater.inflate(R.layout.view_pick_order_detail_item, parent, false),listener);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ReceiveOrderItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ReceiveOrderItemViewHolder)holder).bind(details.get(position));
    }

    @Override
    public int getItemCount() {
        return details==null?0:details.size();
    }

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
        TextView codeTv;
        @BindView(R.id.view_pick_order_detail_goods_address)
        TextView addressTv;
        @BindView(R.id.view_pick_order_detail_goods_bar_code)
        TextView barCodeTv;
        @BindView(R.id.view_pick_order_detail_revoke_btn)
        TextView revokeBtn;
        /**
         * The click listeners read this field when the click happens, so a recycled holder reports
         * the row it currently shows, not the row it was created for.
         */
        private OrderDetailResModel model;

        public ReceiveOrderItemViewHolder(View view, final OrderDetailActionListener listener) {
            super(view);
            // Must run before the revoke listener is set, because revokeBtn is null until
            // ButterKnife fills it.
            ButterKnife.bind(this,view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(model);
                }
            });
            revokeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRevokeClick(model);
                }
            });
        }

        public void bind(OrderDetailResModel model){
            this.model = model;
            goodsNameTV.setText("货名:"+model.name);
            specificationTV.setText("规格："+ StringUtil.nullToEmpty(model.specification));
            // All three quantities use the same countToBase, baseUnit and unit values, so they are
            // shown in the same units.
            planNumTV.setText("总数量:"+ StringUtil.formatWithUnits(model.quantityReference,model.countToBase,model.baseUnit,model.unit));
            doneNumTV.setText("已拣:"+StringUtil.formatWithUnits(model.quantityExpected,model.countToBase,model.baseUnit,model.unit));
            waitNumTV.setText("已复核:"+StringUtil.formatWithUnits(model.quantityFinished,model.countToBase,model.baseUnit,model.unit));
            // highlight the reviewed quantity when it differs from the picked one
            if (model.quantityFinished != model.quantityExpected){
                waitNumTV.setTextColor(Color.parseColor("#ff0000"));
            }else {
                // Both colors are set explicitly because holders are recycled; without this reset
                // a matching row could keep the red from an earlier row.
                waitNumTV.setTextColor(Color.parseColor("#555555"));
            }

            codeTv.setText("编码："+StringUtil.nullToEmpty(this.model.code));
            addressTv.setText("库位："+StringUtil.nullToEmpty(this.model.locationCode));
            barCodeTv.setText("条码："+StringUtil.nullToEmpty(this.model.barCode));
            // Nothing reviewed yet (quantityFinished 0) or isShowbtn equal to 1 hides the button;
            // for example, finished 3 with isShowbtn 0 shows it. Each branch sets visibility so a
            // recycled row does not keep an earlier row's state.
            if (model.quantityFinished==0){
                revokeBtn.setVisibility(View.GONE);
            }else if (model.isShowbtn==1){
                revokeBtn.setVisibility(View.GONE);
            }else {
                revokeBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
