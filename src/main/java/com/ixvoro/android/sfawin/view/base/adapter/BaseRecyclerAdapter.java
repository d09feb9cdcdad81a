/*
 * Base RecyclerView adapter whose rows are either caller data or one NoDataModel placeholder row
 * shown when the data is empty. setData replaces the rows and inserts the placeholder for a null
 * or empty list. appendData adds rows and drops a lone placeholder. getItemViewType flags the
 * placeholder with a reserved type, so onCreateViewHolder builds the tip view itself and passes
 * every other type to the subclass's createMyViewHolder. Binding hands each row object to its
 * BaseViewHolder.
 */
package com.ixvoro.android.sfawin.view.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.sfawin.R;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseRecyclerAdapter<D, V extends BaseViewHolder> extends RecyclerView.Adapter {
    // View type of the placeholder row shown when there is no data
    private static final int VIEW_NO_DATA = -1;
    protected final LayoutInflater mLayoutInflater;
    protected Context context;
    /**
     * Holds D items or, after empty data was set, a single NoDataModel, which is why the element
     * type is Object rather than D.
     */
    protected List<Object> mDataList;
    private NoDataModel noDataModel;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = new LinkedList<>();
    }

    /**
     * Builds holders for every view type except the placeholder's, with viewType being whatever
     * getItemViewType returns for real rows.
     */
    public abstract V createMyViewHolder(ViewGroup parent, int viewType);

    /**
     * A null list leaves the rows untouched. Items are added after any existing rows; they replace
     * a lone placeholder.
     */
    public void appendData(List<D> dataList) {
        if (dataList == null) {
            return;
        }
        if (mDataList == null) {
            mDataList = new LinkedList<>();
        }
        // Only a non-empty append removes the placeholder, so appending an empty list to
        // [placeholder] leaves the placeholder as the sole row.
        if (!dataList.isEmpty() && mDataList.size() == 1 && mDataList.get(0) instanceof NoDataModel) {
            mDataList.clear();
        }

        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Unchecked cast: the list may still hold the NoDataModel placeholder rather than D items.
     */
    public List<D> getDataList() {
        return (List<D>) mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder is recognised only when it is the sole row; e.g. after setData(null) the
        // list is [NoDataModel], the count is 1 and the type is VIEW_NO_DATA.
        if (mDataList.size() == 1 && mDataList.get(0) instanceof NoDataModel) {
            return VIEW_NO_DATA;
        }
        // Real rows get the base adapter's default type.
        return super.getItemViewType(position);
    }

    public NoDataModel getNoDataModel() {
        // Without a custom model, a fresh default with built-in text and the no_data drawable is
        // created on every call rather than cached.
        if (noDataModel == null) {
            return new NoDataModel("暂无数据~~", R.drawable.no_data);
        }
        return noDataModel;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For the placeholder this reaches NoDataViewHolder.bind, which does nothing.
        if (mDataList != null && mDataList.size() > 0) {
            BaseViewHolder baseViewHolder = (BaseViewHolder<D>) holder;
            baseViewHolder.bind(mDataList.get(position));
        }
    }

    public void setData(List<D> dataList) {
        // Replaces all rows; the placeholder keeps the count at 1 so the tip still renders. For
        // example, setData(empty) gives one tip row, and a later appendData([a, b]) gives [a, b].
        mDataList.clear();
        if (dataList == null || dataList.isEmpty()) {
            mDataList.add(getNoDataModel());
        } else {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setNoDataModel(NoDataModel noDataModel) {
        this.noDataModel = noDataModel;
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_NO_DATA) {
            View noDataView = mLayoutInflater.inflate(R.layout.view_no_data_tip, parent, false);
            // Position 0 holds the placeholder whenever this type is requested, so its model is
            // handed to the tip holder.
            return (V) new NoDataViewHolder(noDataView, (NoDataModel) mDataList.get(0));
        }
        return createMyViewHolder(parent, viewType);
    }

    /**
     * Holder for the tip row; it keeps the model but draws nothing from it in bind.
     */
    static class NoDataViewHolder extends BaseViewHolder<Object> {
        private NoDataModel noDataModel;

        NoDataViewHolder(View itemView, NoDataModel noDataModel) {
            super(itemView);
            this.noDataModel = noDataModel;
        }

        @Override
        public void bind(Object data) {

        }
    }
}
