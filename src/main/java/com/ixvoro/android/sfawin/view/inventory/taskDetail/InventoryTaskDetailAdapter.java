/*
 * Draws each line of a count order as a row and forwards taps and long presses to listeners that
 * the activity sets. onCreateItemViewHolder makes a ReceiveOrderItemViewHolder, and bind draws one
 * line into it. Each holder keeps the line it shows last, so its listeners pass that line on. Both
 * listeners are static fields, so every adapter instance uses whichever listener was set last.
 */
package com.ixvoro.android.sfawin.view.inventory.taskDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.ViewBinder;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

public class InventoryTaskDetailAdapter extends DataAdapter<CountOrderDetailResModel, BaseViewHolder> {

    /**
     * Static: shared by every adapter instance and kept until the next setter call replaces it.
     */
    public static ViewBinder clickListener;
    public static ViewBinder longClickListener;

    public InventoryTaskDetailAdapter(Context context) {
        super(context);

    }

    public void setClickListener(ViewBinder listener) {
        clickListener = listener;
    }

    public void setLongClickListener(ViewBinder listener) {
        longClickListener = listener;
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored.
        return new ReceiveOrderItemViewHolder(inflater.inflate(R.layout.view_inventory_task_detail_item, parent, false));
    }

    public class ReceiveOrderItemViewHolder extends BaseViewHolder {
        @BindView(R.id.view_pick_order_detail_goods_name)
        TextView goodsNameTV;//商品名称
        @BindView(R.id.view_pick_order_detail_goods_specification)
        TextView specificationTV;//商品规格
        @BindView(R.id.view_pick_order_detail_plan_number)
        TextView planNumTV;//库位
        @BindView(R.id.view_pick_order_detail_done_number)
        TextView doneNumTV;//商品计划总数量
        @BindView(R.id.view_pick_order_detail_wait_number)
        TextView waitNumTV;//商品已完成盘点数量

        /**
         * Set by bindDetail and read by the listeners when the row is pressed, so they get the
         * line the reused row shows now.
         */
        private CountOrderDetailResModel detail;

        public ReceiveOrderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logCustomEvent("盘盈明细", "item");
                    // Without a listener, a tap only logs the analytics event.
                    if (clickListener != null) {
                        clickListener.bind(v, detail);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Only lines with isNew reach the delete listener, and only then is the long
                    // press consumed, so that no click follows it.
                    if (detail.isNew) {//事件监听，如果是新增的盘盈商品，那么可以删除
                        Analytics.logCustomEvent("盘盈明细", "删除新增盘盈商品");
                        if (longClickListener != null) {
                            longClickListener.bind(view, detail);
                        }
                    }
                    return detail.isNew;
                }
            });
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(Object item) {
            bindDetail((CountOrderDetailResModel) item);
        }

        @SuppressLint("SetTextI18n")
        public void bindDetail(CountOrderDetailResModel detailModel) {
            this.detail = detailModel;
            goodsNameTV.setText("货名：" + detailModel.name);
            // Only the specification goes through blankToEmpty; name and locationCode are joined
            // as they are.
            specificationTV.setText("规格：" + StringUtil.blankToEmpty(detailModel.specification));
            planNumTV.setText("库位：" + detailModel.locationCode);

            //quantityExpected 总数量
            if (detailModel.quantityExpected == null) {
                // A null expected quantity hides the total view. The VISIBLE branch is needed
                // because holders are reused for other lines.
                doneNumTV.setVisibility(View.GONE);
            } else {
                doneNumTV.setVisibility(View.VISIBLE);
                // Quantities pass through truncateToThreeDecimals, and baseUnit is appended with
                // no space.
                doneNumTV.setText("总数量：" + StringUtil.truncateToThreeDecimals(detailModel.quantityExpected) + detailModel.baseUnit);
            }
            //quantityFinished 已盘点的数量，null表示该商品还未盘点
            waitNumTV.setText(detailModel.quantityFinished == null ? "盘点：未盘点" : "盘点：" + StringUtil.truncateToThreeDecimals(detailModel.quantityFinished) + detailModel.baseUnit);

            //盘点数量与总数量一致时使用常规颜色，否则显示红色字体
            if (detailModel.quantityFinished != null && detailModel.quantityFinished.equals(detailModel.quantityExpected)) {
                // Example: expected 10 and counted 10 gives textColor3. Counted 8, or not counted
                // yet, gives red, and so does any counted value when the expected quantity is
                // null.
                waitNumTV.setTextColor(context.getResources().getColor(R.color.textColor3));
            } else {
                waitNumTV.setTextColor(Color.RED);
            }
        }
    }
}
