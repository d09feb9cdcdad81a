/*
 * Shows one row per abnormal count detail. DataAdapter stores the items the activity passes to
 * setItems and addItems, and each holder's bind turns one CountOrderDetailResModel into labelled
 * text. When an expected quantity exists the row shows the difference between expected and
 * counted; when it doesn't, the row shows the counted quantity alone. A null counted quantity
 * shows the not-counted text in either case.
 */
package com.ixvoro.android.sfawin.view.inventory.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

public class InventoryResultAdapter extends DataAdapter<CountOrderDetailResModel, BaseViewHolder> {

    public InventoryResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so layout params resolve, but it isn't attached; the RecyclerView
        // adds the row itself.
        return new InventoryResultItemViewHolder(inflater.inflate(R.layout.view_pick_result_item, viewGroup, false));
    }

    public static class InventoryResultItemViewHolder extends BaseViewHolder {
        @BindView(R.id.view_pick_result_goods_name)
        TextView goodsNameTV;

        @BindView(R.id.view_pick_result_goods_code)
        TextView goodsCodeTV;

        @BindView(R.id.view_pick_result_position)
        TextView positionTV;

        @BindView(R.id.view_pick_result_wait_number)
        TextView waitNumTV;

        @BindView(R.id.view_pick_result_will_do)
        TextView inventoryNumberTv;

        private CountOrderDetailResModel item;

        @Override
        public void bind(Object item) {
            fillView((CountOrderDetailResModel) item);
        }

        public InventoryResultItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void fillView(CountOrderDetailResModel detailResModel) {
            this.item = detailResModel;
            goodsNameTV.setText("货名：" + detailResModel.name);
            // Only the specification is null-guarded; the other fields are joined as they are.
            goodsCodeTV.setText("规格：" + StringUtil.nullToEmpty(detailResModel.specification));
            positionTV.setText("库位：" + detailResModel.locationCode);
            // Quantities are strings parsed with Double.parseDouble, so text that isn't a number
            // throws NumberFormatException. Example: expected "10", finished "7.5" gives 10 − 7.5
            // = 2.5, formatted to four decimals, with baseUnit appended.
            if (detailResModel.quantityExpected != null) {
                waitNumTV.setText(detailResModel.quantityFinished == null ? "未盘点" :
                        (StringUtil.formatFourDecimals(Double.parseDouble(detailResModel.quantityExpected) -
                                Double.parseDouble(detailResModel.quantityFinished)) + detailResModel.baseUnit));
                // The label matches the value: a difference when an expected quantity exists.
                inventoryNumberTv.setText("盘点差异：");
            } else {
                waitNumTV.setText(detailResModel.quantityFinished == null ? "未盘点" :
                        (StringUtil.formatFourDecimals(Double.parseDouble(detailResModel.quantityFinished))
                                + detailResModel.baseUnit));
                // Without an expected quantity the value is the counted amount, so the label says
                // so.
                inventoryNumberTv.setText("盘点数量：");
            }
        }
    }
}
