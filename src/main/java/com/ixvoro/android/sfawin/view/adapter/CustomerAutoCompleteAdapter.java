/*
 * Supplies customer full names as suggestions from a list held in memory. setCustomers stores the
 * list in the filter, performFiltering copies names out of it, and publishResults moves them into
 * this adapter. The typed text only decides whether anything is shown; it never narrows the list.
 */
package com.ixvoro.android.sfawin.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;

import java.util.LinkedList;
import java.util.List;

/**
 * 自动补全适配器
 */
public class CustomerAutoCompleteAdapter extends ArrayAdapter {
    /**
     * Created on the first getFilter call and reused after that.
     */
    private Filter filter;

    public CustomerAutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomerNameFilter();
        }
        return filter;
    }

    /**
     * Must follow getFilter, because only getFilter creates the filter this casts and forwards to;
     * before that call, filter is null.
     */
    public void setCustomers(List<CustomerBlurResModel> models) {
        ((CustomerNameFilter) filter).setCustomers(models);
    }

    private class CustomerNameFilter extends Filter {

        private List<CustomerBlurResModel> customers;

        public void setCustomers(List<CustomerBlurResModel> models) {
            this.customers = models;
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // Empty input yields no results
            } else {
                // List the full names of all customers
                List<String> temp = new LinkedList<>();
                if (customers != null) {
                    // Every stored customer is copied whatever the text, so any non-empty input,
                    // such as "a", lists all names in stored order.
                    for (CustomerBlurResModel i : customers) {
                        temp.add(i.fullName);
                    }
                }
                results.values = temp;
                results.count = temp.size();

            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With auto-notify off, clear and addAll do not each notify, so listeners get a single
            // notification per filter pass.
            setNotifyOnChange(false);
            clear();
            // FilterResults starts with count 0, so null or empty input reaches the else branch
            // below.
            if (results.count > 0) {
                addAll((List<String>) results.values);
                notifyDataSetChanged();
            } else {
                // With no names, the data is marked invalid rather than changed.
                notifyDataSetInvalidated();
            }
        }
    }
}
