/*
 * Feeds a RecyclerView with an optional header view followed by the rows of getItems(). Every row
 * position is shifted by headerCount(), so list indices and adapter positions differ by one when a
 * header is set. Row holders report taps to a Listener and record the tapped row as the single
 * selected row, which is drawn highlighted. Taps do nothing until setListener is called.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;
import com.ixvoro.android.sfawin.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The order header, then one row per recommended location: its code, the quantity in the order's
 * units, the unit (tap to change it) and a put-away button. Tapping a row selects it for scans.
 */
public class RecommendLocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any other view type is a location row; rows use 0.
     */
    private static final int TYPE_HEADER = 1;

    interface Listener {
        void onSelected(RecommendPutawayResModel rm);

        void onPutaway(RecommendPutawayResModel rm);

        void onUnitClick(RecommendPutawayResModel rm);
    }

    /**
     * Starts empty so counts work before setItems. setItems keeps the caller's list itself, so
     * later changes to it show only after a notify call.
     */
    private List<RecommendPutawayResModel> items = new ArrayList<>();
    private View headerView;
    private Listener listener;
    /**
     * Compared by reference in bind, so the highlight follows this exact object; after setItems
     * with new objects no row matches it.
     */
    private RecommendPutawayResModel selected;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setItems(List<RecommendPutawayResModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<RecommendPutawayResModel> getItems() {
        return items;
    }

    /**
     * position is the index in getItems().
     */
    public void refreshItem(int position) {
        // With a header, row 0 sits at adapter position 1, so refreshItem(0) notifies position 1.
        notifyItemChanged(position + headerCount());
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The one header view is reused for every header holder, so it is detached from any
            // earlier parent, since adding a view that already has a parent throws. It also gets
            // RecyclerView layout params that fill the width.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommend_loc_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding. A row holder gets the item at position minus
        // headerCount(); for example, position 3 with a header binds items.get(2).
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(items.get(position - headerCount()));
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView codeTv;
        final TextView countTv;
        final TextView unitTv;
        final Button putawayBtn;
        RecommendPutawayResModel rm;

        ItemHolder(View itemView) {
            super(itemView);
            codeTv = itemView.findViewById(R.id.view_recommend_loc_item_code_tv);
            countTv = itemView.findViewById(R.id.view_recommend_loc_item_count_tv);
            unitTv = itemView.findViewById(R.id.view_recommend_loc_item_unit_tv);
            putawayBtn = itemView.findViewById(R.id.view_recommend_loc_item_putaway_btn);
            itemView.setOnClickListener(this);
            unitTv.setOnClickListener(this);
            putawayBtn.setOnClickListener(this);
        }

        void bind(RecommendPutawayResModel rm) {
            this.rm = rm;
            PutAwayOrderResModel order = rm.orderModel;
            codeTv.setText("库位：" + StringUtil.nullToEmpty(rm.locationCode));
            countTv.setText("数量：" + StringUtil.formatWithUnits(rm.quantity, order.countToBase, order.baseUnit, order.unit));
            unitTv.setText("包装：" + StringUtil.nullToEmpty(order.unit));
            // A reported row keeps its button disabled and labelled as done, so this button cannot
            // put the same row away twice.
            putawayBtn.setEnabled(!rm.isReported);
            putawayBtn.setText(rm.isReported ? "已上架" : "上架");
            itemView.setBackgroundColor(rm == selected ? 0xffe3f2fd : Color.TRANSPARENT);
        }

        @Override
        public void onClick(View v) {
            // Taps before the first bind, or with no listener set, are ignored.
            if (listener == null || rm == null) {
                return;
            }
            if (v == putawayBtn) {
                listener.onPutaway(rm);
            } else if (v == unitTv) {
                listener.onUnitClick(rm);
            } else {
                // Every row is redrawn so the old highlight clears and the new one shows; the
                // listener is told afterwards.
                selected = rm;
                notifyDataSetChanged();
                listener.onSelected(rm);
            }
        }
    }
}
