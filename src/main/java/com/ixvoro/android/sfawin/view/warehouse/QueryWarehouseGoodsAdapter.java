/*
 * Adapter for stock search results; items are stored and supplied by DataAdapter, and bind
 * receives each one as an Object. Each holder inflates the row layout and shows name, location,
 * unit, quality status, and total, available and frozen quantities. Tapping a row logs an
 * analytics event and opens the goods detail screen for that row's stock id.
 */
package com.ixvoro.android.sfawin.view.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.warehouse.detail.WarehouseGoodsDetailActivity;

public class QueryWarehouseGoodsAdapter extends DataAdapter {

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same goods holder.
        return createGoodsViewHolder(parent, viewType);
    }

    public QueryWarehouseGoodsAdapter(Context context) {
        super(context);
    }

    public QueryWarehouseGoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, and the RecyclerView attaches
        // the row itself.
        return new QueryWarehouseGoodsViewHolder(inflater.inflate(R.layout.view_query_warehouse_recycler_item, parent, false));
    }

    public static class QueryWarehouseGoodsViewHolder extends BaseViewHolder {
        @BindView(R.id.view_query_warehouse_recycler_item_nameTV)
        TextView nameTV;
        @BindView(R.id.view_query_warehouse_recycler_item_unitTV)
        TextView unitTV;
        @BindView(R.id.view_query_warehouse_recycler_item_warehouseInfoTV)
        TextView warehouseInfoTV;
        @BindView(R.id.view_query_warehouse_recycler_item_countTV)
        TextView countTV;
        @BindView(R.id.view_query_warehouse_recycler_item_freeCountTV)
        TextView freeCountTV;
        @BindView(R.id.view_query_warehouse_recycler_item_stateTV)
        TextView stateTV;
        @BindView(R.id.view_query_warehouse_recycler_item_frozenTV)
        TextView frozenTV;

        /**
         * Set on each bind. The click listener is created once per holder and reads this field at
         * click time, so a recycled holder opens the row it currently shows.
         */
        private RfStockQuantityResModel stock;

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(Object data) {
            // Items must be RfStockQuantityResModel; anything else throws ClassCastException here.
            bindStock((RfStockQuantityResModel) data);
        }

        public QueryWarehouseGoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logCustomEvent("库存查询", "商品点击");
                    WarehouseGoodsDetailActivity.start(stock.id);
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void bindStock(RfStockQuantityResModel stock) {
            this.stock = stock;
            nameTV.setText("货名：" + stock.name);
            warehouseInfoTV.setText("库位：" + stock.locationCode);
            // The three quantities go through formatFourDecimals and the status through
            // blankToEmpty. Name, location and unit are joined as they are.
            countTV.setText("总量：" + StringUtil.formatFourDecimals(stock.quantity));
            freeCountTV.setText("可用：" + StringUtil.formatFourDecimals(stock.quantityAvaliable));
            unitTV.setText("单位：" + stock.baseUnit);
            stateTV.setText("质量：" + StringUtil.blankToEmpty(stock.status));
            frozenTV.setText("冻结：" + StringUtil.formatFourDecimals(stock.quantityFrozen));
        }
    }

}
