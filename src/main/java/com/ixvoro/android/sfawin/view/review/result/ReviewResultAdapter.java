/*
 * Lists the order's detail lines on the result screen, one row per line, showing each line's name,
 * code, unit and the quantity still outstanding. Items start out null and are supplied all at once
 * through setItems. Each row view is inflated from a single layout and filled by
 * PickResultItemViewHolder.bind.
 */
package com.ixvoro.android.sfawin.view.review.result;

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

public class ReviewResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private List<OrderDetailResModel> items;

    public ReviewResultAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row; passing null
     * empties the list.
     */
    public void setItems(List<OrderDetailResModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickResultItemViewHolder(inflater.inflate(R.layout.view_pick_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type, and no
        // view types are distinguished.
        PickResultItemViewHolder resultItemViewHolder = (PickResultItemViewHolder) holder;
        OrderDetailResModel orderDetailResModel = items.get(position);
        resultItemViewHolder.bind(orderDetailResModel);
    }

    @Override
    public int getItemCount() {
        // Null until setItems is called, and counted as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class PickResultItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_pick_result_goods_name) TextView goodsNameTV;
        @BindView(R.id.view_pick_result_goods_code) TextView goodsCodeTV;
        @BindView(R.id.view_pick_result_position) TextView positionTV;
        @BindView(R.id.view_pick_result_wait_number) TextView waitNumTV;
        @BindView(R.id.view_pick_result_will_do) TextView willDoTv;

        private OrderDetailResModel item;

        public PickResultItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated text views from this row's view through the matching binding
            // class.
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderDetailResModel item) {
            this.item = item;
            goodsNameTV.setText("货名：" + item.name);
            goodsCodeTV.setText("条码：" + item.code);
            positionTV.setText("包装：" + item.unit);
            willDoTv.setText("待复验：");
            // The remaining quantity is expected minus finished; for example, 5 expected and 3
            // finished shows 2, formatted by formatFourDecimals.
            waitNumTV.setText("" + StringUtil.formatFourDecimals(item.quantityExpected - item.quantityFinished));
        }
    }

}
