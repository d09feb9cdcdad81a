/*
 * Lists an order's detail lines in a RecyclerView, one row per detail, showing name, code,
 * location and the quantity still to pick with its unit. setDetails replaces the list and redraws
 * everything, and until it is called the adapter reports zero rows. Rows are inflated by
 * onCreateViewHolder and filled through bindDetail on each bind.
 */
package com.ixvoro.android.sfawin.view.pick.result;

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

public class PickResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;

    /**
     * 明细列表
     */
    private List<OrderDetailResModel> details;

    /**
     * 设置明细
     */
    public void setDetails(List<OrderDetailResModel> details) {
        // The list is stored by reference, so changes made to it elsewhere only appear after
        // another setDetails or notify call.
        this.details = details;
        this.notifyDataSetChanged();
    }

    public PickResultAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_pick_result_item, parent, false);

        return new PickResultItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, which is 0 while details is null, so get is not
        // reached without a list.
        OrderDetailResModel detail = details.get(position);
        ((PickResultItemViewHolder) holder).bindDetail(detail);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return details == null ? 0 : details.size();
    }

    public static class PickResultItemViewHolder extends RecyclerView.ViewHolder {
        private OrderDetailResModel detail;//使用的Model
        @BindView(R.id.view_pick_result_goods_name)
        TextView goodsNameTV;
        @BindView(R.id.view_pick_result_goods_code)
        TextView goodsCodeTV;
        @BindView(R.id.view_pick_result_position)
        TextView positionTV;
        @BindView(R.id.view_pick_result_wait_number)
        TextView waitNumTV;

        public PickResultItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDetail(OrderDetailResModel model) {
            this.detail = model;
            // String concatenation prints null for a missing field instead of throwing.
            goodsNameTV.setText("货名：" + model.name);
            goodsCodeTV.setText("商品编码：" + model.code);
            positionTV.setText("库位：" + model.locationCode);
            // Remaining is expected minus finished. For example, expected 12 and finished 4.5
            // gives 7.5 at four decimals, and the unit is then appended with no space.
            waitNumTV.setText(StringUtil.formatFourDecimals(model.quantityExpected - model.quantityFinished) + model.baseUnit);
        }
    }

}
