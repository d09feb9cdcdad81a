/*
 * Shows user search results as rows of names and reports a tap on a row along with that row's
 * model. setItems swaps in a whole new list and redraws. Each holder sets its click handler once
 * and remembers the last item bound to it, so a tap passes the current row's data to the listener
 * given to setOnItemClickListener.
 */
package com.ixvoro.android.sfawin.view.pick.assign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.util.ViewBinder;

import java.util.List;

public class AssignOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private List<CustomerBlurResModel> items;
    /**
     * Static so the static nested holder can read it; all adapter instances share one listener,
     * and each setOnItemClickListener call replaces it.
     */
    private static ViewBinder itemClickListener;

    public void setOnItemClickListener(ViewBinder itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AssignOrderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list as is; passing null makes getItemCount return 0, so no rows show.
     */
    public void setItems(List<CustomerBlurResModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssignOrderAdapter.AssignOrderItemViewHolder(inflater.inflate(R.layout.view_select_name_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates this holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AssignOrderAdapter.AssignOrderItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class AssignOrderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_select_name)
        TextView nameTV;

        /**
         * Updated on every bind, so a recycled holder reports the row it currently shows, not the
         * one it was created for.
         */
        private CustomerBlurResModel item;

        public AssignOrderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive before any listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.bind(v, item);
                    }
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void bind(CustomerBlurResModel item) {
            this.item = item;

            nameTV.setText(item.name);
        }
    }
}
