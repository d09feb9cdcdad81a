/*
 * Feeds stock-count orders into the list, one row per CountOrderResModel. onCreateItemViewHolder
 * inflates a row and wraps it in a holder that binds four text views. On each bind the holder
 * keeps the order, shows its number, state, start time and end time, and a tap on the row opens
 * the detail screen for the order bound at that moment.
 */
package com.ixvoro.android.sfawin.view.inventory.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.CountOrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.inventory.detail.InventoryDetailActivity;

/**
 * 盘点列表
 */
public class InventoryListAdapter extends DataAdapter<CountOrderResModel, BaseViewHolder> {

    public InventoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        return new PickListItemHolder(inflater.inflate(R.layout.view_inventory_list_item, parent, false));
    }


    /**
     * The click listener is made once per holder and reads data when tapped, so recycled rows open
     * the order they show now.
     */
    static class PickListItemHolder extends BaseViewHolder {
        @BindView(R.id.view_inventory_list_code)
        TextView codeTv;
        @BindView(R.id.view_inventory_list_status)
        TextView statusTv;
        @BindView(R.id.view_inventory_list_start_time)
        TextView startTimeTv;
        @BindView(R.id.view_inventory_list_end_time)
        TextView endTimeTv;
        /**
         * Replaced on every bind; it is null until the first bind.
         */
        CountOrderResModel data;

        PickListItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logCustomEvent("盘点任务", "item");
                    InventoryDetailActivity.launch(data);
                }
            });
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(Object o) {
            // Items must be CountOrderResModel, or the cast throws.
            setData((CountOrderResModel) o);
        }

        @SuppressLint("SetTextI18n")
        public void setData(CountOrderResModel data) {
            this.data = data;
            // A null order number shows as just the label instead of the word null.
            codeTv.setText("订单号：" + StringUtil.nullToEmpty(data.no));
            // The state text is shown exactly as the server sent it.
            statusTv.setText(data.orderState);
            if (data.startTime != null) {
                // Formatted to the minute in 24-hour time, as year-month-day then hour:minute.
                startTimeTv.setText(data.startTime.toString("yyyy-MM-dd HH:mm"));
            } else {
                // A missing time shows the placeholder 无 instead of an empty field.
                startTimeTv.setText("无");
            }
            if (data.endTime != null) {
                endTimeTv.setText(data.endTime.toString("yyyy-MM-dd HH:mm"));
            } else {
                endTimeTv.setText("无");
            }

        }
    }

}
