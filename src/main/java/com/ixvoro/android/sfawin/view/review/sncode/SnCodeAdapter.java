/*
 * List adapter that binds each SN code model to a view_sn_code_item row, showing the code and a
 * line that converts its unit to the base unit.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.request.SnCodeDataModel;
import com.ixvoro.android.sfawin.util.StringUtil;

/**
 * One SN code a row, with the unit it counts for.
 */
public class SnCodeAdapter extends BaseQuickAdapter<SnCodeDataModel, BaseViewHolder> {

    public SnCodeAdapter() {
        super(R.layout.view_sn_code_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnCodeDataModel item) {
        helper.setText(R.id.view_sn_code_item_code_tv, item.snCode);
        // The line reads as 1, the unit, " = ", countToBase and the base unit. For example, unit 箱
        // with countToBase 12 and base unit 个 gives "1箱 = ", then 12 as formatFourDecimals prints
        // it, then "个". Both unit names pass through nullToEmpty.
        helper.setText(R.id.view_sn_code_item_unit_tv, "1" + StringUtil.nullToEmpty(item.unit) + " = "
                + StringUtil.formatFourDecimals(item.countToBase) + StringUtil.nullToEmpty(item.baseUnit));
    }
}
