/*
 * Binds each OrderResModel to one row of the quick put-away list and opens the detail screen for
 * that order when the row is tapped. BaseQuickAdapter inflates the row layout given to its
 * constructor and calls convert for each position it shows; the activity fills it with setNewData
 * and addData.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.list;

import android.view.View;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.putawayquickly.details.PutAwayQuicklyDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PutAwayQuicklyAdapter extends BaseQuickAdapter<OrderResModel, BaseViewHolder> {

    public PutAwayQuicklyAdapter() {
        super(R.layout.view_list_put_away_quickly_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderResModel item) {
        // A null order number shows as the bare prefix.
        helper.setText(R.id.item_put_away_quickly_order_no_tv, "订单号：" + StringUtil.nullToEmpty(item.no));
        helper.setText(R.id.item_put_away_quickly_status_tv, item.actionState);
        helper.setText(R.id.item_put_away_quickly_exp_num_tv, StringUtil.formatFourDecimals(item.quantityExpected));
        helper.setText(R.id.item_put_away_quickly_finished_num_tv, StringUtil.formatFourDecimals(item.quantityFinished));
        // The remaining quantity is computed here, not read from the model: expected 10 and
        // finished 4 give 6.
        helper.setText(R.id.item_put_away_quickly_sur_num_tv, StringUtil.formatFourDecimals(item.quantityExpected - item.quantityFinished));
        helper.setText(R.id.item_put_away_quickly_customer_tv, StringUtil.nullToEmpty(item.customerName));
        // Setting empty text clears a date left behind by a recycled row.
        if (item.expTime != null) {
            helper.setText(R.id.item_put_away_quickly_exp_time_tv, item.expTime.toString("yyyy-MM-dd"));
        } else {
            helper.setText(R.id.item_put_away_quickly_exp_time_tv, "");
        }
        //点击事件
        helper.getView(R.id.item_put_away_quickly_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logCustomEvent("快速上架列表", "订单点击");
                PutAwayQuicklyDetailsActivity.start(item.id);
            }
        });
    }
}
