/*
 * Supplies warehouse location codes as suggestions. The filter looks up entities matching the
 * typed key through WarehouseLocationQuery, keeps only their codes and publishes them into this
 * adapter. Filter runs performFiltering on a worker thread and publishResults on the UI thread.
 */
package com.ixvoro.android.sfawin.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.ixvoro.android.sfawin.analytics.Logger;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;

import java.util.LinkedList;
import java.util.List;

public class WarehouseAutoCompleteAdapter extends ArrayAdapter {
    /**
     * Built lazily by getFilter and kept afterwards; the filter itself holds no state between
     * passes.
     */
    private Filter filter;

    public WarehouseAutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new WarehouseNameFilter();
        }
        return filter;
    }

    private class WarehouseNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // Empty input yields no results
            } else {
                // Query the local database by the input key

                List<WarehouseLocationEntity> list =WarehouseLocationQuery.searchByKey(constraint.toString());
                List<String> temp = new LinkedList<>();
                // A null query result is treated like an empty one and gives count 0.
                if (list != null) {
                    for (WarehouseLocationEntity i : list) {
                        // Each suggestion is one entity's code, in the order the query returned
                        // them.
                        temp.add(i.getCode());
                    }
                }
                results.values = temp;
                results.count = temp.size();
                // Logged on the worker thread for every non-empty key, including when no code
                // matched.
                Logger.logDebug("AutoCompleteWarehouseAd", "size " + temp.size());
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Notify-on-change is switched off so that clear and addAll do not each fire a change;
            // a single notification follows.
            setNotifyOnChange(false);
            clear();
            if (results.count > 0) {
                addAll((List<String>) results.values);
                notifyDataSetChanged();
            } else {
                // Zero codes, or an empty key, invalidates the data instead of reporting a change.
                notifyDataSetInvalidated();
            }
        }
    }
}
