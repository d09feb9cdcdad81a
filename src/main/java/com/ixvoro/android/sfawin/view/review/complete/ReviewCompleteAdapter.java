/*
 * Fills each list row from a CheckCompleteResModel; BaseQuickAdapter inflates
 * view_review_complete_item and calls convert for every bound row. Every line is a fixed Chinese
 * label followed by a value.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;
import com.ixvoro.android.sfawin.util.StringUtil;

/**
 * One completed review work order a row: its numbers, review time and sealing codes.
 */
public class ReviewCompleteAdapter extends BaseQuickAdapter<CheckCompleteResModel, BaseViewHolder> {

    public ReviewCompleteAdapter() {
        super(R.layout.view_review_complete_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckCompleteResModel item) {
        // Only checkNo is null-guarded here; the three number lists come from the model's getters.
        helper.setText(R.id.view_review_complete_item_check_no_tv, "复核单号：" + StringUtil.nullToEmpty(item.checkNo));
        helper.setText(R.id.view_review_complete_item_order_nos_tv, "订单号：" + item.getOrderNos());
        helper.setText(R.id.view_review_complete_item_pick_nos_tv, "拣货单号：" + item.getPickNos());
        helper.setText(R.id.view_review_complete_item_out_nos_tv, "出库单号：" + item.getStockOutputHeaderNos());
        // A null review time shows an empty value; otherwise minutes precision on a 24-hour clock.
        helper.setText(R.id.view_review_complete_item_time_tv, "复核时间：" + (item.checkTime == null ? "" : item.checkTime.toString("yyyy-MM-dd HH:mm")));
        // For example, 3 codes printed twice gives "封箱码：3  已打印：2次", with two spaces before the
        // print count.
        helper.setText(R.id.view_review_complete_item_sealing_tv, "封箱码：" + item.sealingCodeQuantity + "  已打印：" + item.printCount + "次");
    }
}
