/*
 * Lists the goods lines of an order or a pick work order for the review-creation screen. The
 * activity hands over a list through setItems. One holder type draws every line, showing name,
 * specification and three quantities with the base unit. It hides the row layout's code, address,
 * bar code and revoke views.
 */
package com.ixvoro.android.sfawin.view.review.create;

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

public class CreateReviewDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private List<OrderDetailResModel> items;

    /**
     * Keeps the caller's list reference and redraws all rows; passing null shows an empty list.
     */
    public void setItems(List<OrderDetailResModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CreateReviewDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceiveOrderItemViewHolder(inflater.inflate(R.layout.view_pick_order_detail_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates ReceiveOrderItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReceiveOrderItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Items stay null until setItems is called, so a null list counts as zero rows.
        return items == null ? 0 : items.size();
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
        TextView goodsCodeTv;
        @BindView(R.id.view_pick_order_detail_goods_address)
        TextView goodsAddressTv;
        @BindView(R.id.view_pick_order_detail_goods_bar_code)
        TextView barCodeTv;
        @BindView(R.id.view_pick_order_detail_revoke_btn)
        TextView revokeBtn;

        private OrderDetailResModel detail;

        public ReceiveOrderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The shared row layout has four views this screen does not use. Hiding them once in
            // the constructor is enough, since bind never shows them again.
            goodsCodeTv.setVisibility(View.GONE);
            goodsAddressTv.setVisibility(View.GONE);
            barCodeTv.setVisibility(View.GONE);
            revokeBtn.setVisibility(View.GONE);
        }

        public void bind(OrderDetailResModel detail) {
            this.detail = detail;
            goodsNameTV.setText("货名:" + detail.name);
            specificationTV.setText("规格：" + StringUtil.nullToEmpty(detail.specification));
            planNumTV.setText("总数量:" + StringUtil.formatFourDecimals(detail.quantityReference) + StringUtil.nullToEmpty(detail.baseUnit));
            doneNumTV.setText("已拣:" + StringUtil.formatFourDecimals(detail.quantityFinished) + StringUtil.nullToEmpty(detail.baseUnit));
            // The waiting amount is reference minus finished: reference 10 and finished 3.5 give
            // 6.5 before formatting. The base unit is appended after each number, and a null unit
            // becomes empty.
            waitNumTV.setText("待拣:" + StringUtil.formatFourDecimals(detail.quantityReference - detail.quantityFinished) + StringUtil.nullToEmpty(detail.baseUnit));
        }
    }

}
