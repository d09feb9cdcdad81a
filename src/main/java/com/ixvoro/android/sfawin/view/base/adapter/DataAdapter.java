/*
 * Base RecyclerView adapter that keeps a list of data items and, when that list is set empty,
 * shows a single no-data row in their place. A lone TipItem in the list makes getItemViewType
 * return -1, and buildViewHolder then inflates the tip layout instead of asking the subclass for a
 * holder. Subclasses supply only onCreateItemViewHolder and their holders' bind.
 */
package com.ixvoro.android.sfawin.view.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.sfawin.R;

import java.util.LinkedList;
import java.util.List;

public abstract class DataAdapter<D, V extends BaseViewHolder> extends RecyclerView.Adapter {
    protected final LayoutInflater inflater;
    /**
     * Typed as Object so it can hold either D items or the single TipItem.
     */
    protected List<Object> items;
    protected Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public DataAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new LinkedList<>();
    }

    /**
     * Replaces all rows. Null or empty input leaves exactly one tip row, so getItemCount returns 1
     * and that row gets view type -1.
     */
    public void setItems(List<D> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        } else {
            this.items.add(getNoDataTip());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, cast without a check. After an empty setItems, its only
     * element is the TipItem.
     */
    public List<D> getItems() {
        return (List<D>) items;
    }

    /**
     * Null is ignored; an empty list still triggers a full refresh. Items replace a lone no-data
     * tip.
     */
    public void addItems(List<D> items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new LinkedList<>();
            }
            if (!items.isEmpty() && this.items.size() == 1 && this.items.get(0) instanceof TipItem) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // a lone TipItem is shown with the no-data layout
        if (items.size() == 1 && items.get(0) instanceof TipItem)
            return -1;
        // Other rows use the base type, 0 unless a subclass overrides this, which keeps -1 free
        // for the tip row.
        return super.getItemViewType(position);
    }

    public V buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // The tip row reads its TipItem from index 0, which getItemViewType has already checked is
        // the only element.
        if (viewType == -1) {
            View view = inflater.inflate(R.layout.view_no_data_tip, parent, false);
            viewHolder = new NoDataViewHolder(view, (TipItem) items.get(0));
        } else {
            viewHolder = onCreateItemViewHolder(parent, viewType);
        }
        return (V) viewHolder;
    }

    public abstract V onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The tip row is bound too: its TipItem goes to the no-data holder, whose bind does
        // nothing.
        if (items != null && items.size() > 0) {
            ((V) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the tip row as well, so an emptied adapter still reports one item.
        return items.size();
    }

    //若不重写该方法。则当无数据时，默认显示暂无数据图片和文字。若需自定义，可重写指定文字，自定义左侧图标即可
    public TipItem getNoDataTip() {
        return noDataTip == null ? new TipItem("暂无数据~~", R.drawable.no_data) : noDataTip;
    }

    /**
     * While this is null, getNoDataTip builds a fresh default TipItem on each call.
     */
    private TipItem noDataTip;

    static class NoDataViewHolder extends BaseViewHolder<Object> {
        private TipItem tip;

        NoDataViewHolder(View itemView, TipItem tip) {
            super(itemView);
            this.tip = tip;
        }

        @Override
        public void bind(Object obj) {
        }
    }

}
