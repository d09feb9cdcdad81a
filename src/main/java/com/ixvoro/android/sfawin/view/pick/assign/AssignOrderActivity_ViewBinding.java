/*
 * Attaches AssignOrderActivity's annotated fields and its search-icon click handler to views in
 * the given layout, and detaches them again in unbind.
 */
package com.ixvoro.android.sfawin.view.pick.assign;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class AssignOrderActivity_ViewBinding implements Unbinder {
    private AssignOrderActivity target;

    private View viewSearch;

    public AssignOrderActivity_ViewBinding(final AssignOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception that names the field if the id is missing or the view
        // has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_accept_search_name_toolbar, "field 'toolbar'", Toolbar.class);
        target.nameSearchTv = Utils.findRequiredViewAsType(source, R.id.activity_accept_search_name_autoCompleteTextView, "field 'nameSearchTv'", AutoCompleteTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_accept_search_name_recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.activity_accept_search_name_searchIV, "method 'onClick'");
        // Kept so that unbind can remove the click listener later.
        viewSearch = view;
        // The debouncing listener ignores taps that follow too closely on a previous one, and
        // forwards the rest to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AssignOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second unbind fails the check above and throws.
        this.target = null;

        target.toolbar = null;
        target.nameSearchTv = null;
        target.recyclerView = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
