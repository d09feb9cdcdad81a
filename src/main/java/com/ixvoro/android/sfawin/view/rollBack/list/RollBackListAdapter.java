/*
 * Shows rollback action records as list rows and opens a detail screen when a row is tapped. The
 * adapter only inflates the row layout. Each holder binds its views with ButterKnife when created,
 * then gets a record through bind and writes the order number, name, operation, quantity and time
 * labels. The click listener reads item at tap time, so it opens the record most recently bound to
 * that recycled row.
 */
package com.ixvoro.android.sfawin.view.rollBack.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.rollBack.detail.RollBackDetailActivity;

public class RollBackListAdapter extends DataAdapter<ActionResModel, BaseViewHolder> {

    public RollBackListAdapter(Context context) {
        super(context);
    }

    static class RollBackListItemHolder extends BaseViewHolder {

        @BindView(R.id.view_item_roll_back_code)
        TextView codeTv;
        @BindView(R.id.view_item_roll_back_name)
        TextView nameTv;
        @BindView(R.id.view_item_roll_back_number)
        TextView numberTv;
        @BindView(R.id.view_item_roll_back_operating)
        TextView operatingTv;
        @BindView(R.id.view_item_roll_back_time)
        TextView timeTv;

        /**
         * Record last passed to setData and read by the click listener, so it stays null until the
         * row is first bound.
         */
        ActionResModel item;

        @Override
        public void bind(Object o) {
            setData((ActionResModel) o);
        }

        RollBackListItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logCustomEvent("作业回退-列表", "作业回退-item");
                    RollBackDetailActivity.start(item);
                }
            });
        }

        public void setData(ActionResModel model) {
            item = model;
            codeTv.setText("订单号：" + model.orderNo);

            // The name label is hidden for a null or empty name and made visible otherwise,
            // because a recycled row may still carry an earlier record's visibility.
            if (TextUtils.isEmpty(model.name)) {
                nameTv.setVisibility(View.GONE);
            } else {
                nameTv.setVisibility(View.VISIBLE);
                nameTv.setText("货名：" + model.name);
            }

            // type picks the operation label and quantity caption: 0 receiving, 1 picking, 2
            // picking confirmation, 3 review. Types 1 and 2 share the picking caption, and any
            // other value leaves both views unchanged.
            if (model.type == 0) {
                operatingTv.setText("作业内容：收货");
                numberTv.setText("收货数量：" + StringUtil.formatFourDecimals(model.quantity));
            } else if (model.type == 1) {
                operatingTv.setText("作业内容：拣货");
                numberTv.setText("拣货数量：" + StringUtil.formatFourDecimals(model.quantity));
            } else if (model.type == 2) {
                operatingTv.setText("作业内容：拣货确认");
                numberTv.setText("拣货数量：" + StringUtil.formatFourDecimals(model.quantity));
            } else if (model.type == 3) {
                operatingTv.setText("作业内容：复核");
                numberTv.setText("复核数量：" + StringUtil.formatFourDecimals(model.quantity));
            }
            // A missing time still overwrites the label with just its caption, so an earlier
            // record's time does not stay on screen.
            if (item.actionTime != null) {
                timeTv.setText("操作时间：" + model.actionTime.toString("yyyy-MM-dd HH:mm:ss"));
            } else {
                timeTv.setText("操作时间：");
            }

        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent here.
        return new RollBackListItemHolder(inflater.inflate(R.layout.view_item_roll_back, parent, false));
    }
}
