/*
 * Connects MainActivity's annotated fields and click handler to the inflated layout. The
 * constructor finds the warehouse label, shipper label and recycler view, stores them in the
 * activity, and sends clicks on both labels to the activity's onClick. unbind undoes this and may
 * run only once.
 */
package com.ixvoro.android.sfawin.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View warehouseNameView;
    private View shipperNameView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing from the layout, and the description names the
        // field and method in the error message.
        view = Utils.findRequiredView(source, R.id.activity_main_warehouseName, "field 'warehouseNameTv' and method 'onClick'");
        target.warehouseNameTv = Utils.castView(view, R.id.activity_main_warehouseName, "field 'warehouseNameTv'", TextView.class);
        warehouseNameView = view;
        // A debouncing listener ignores a quick repeat tap; both labels share target.onClick,
        // which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_shipperName, "field 'shipperName' and method 'onClick'");
        target.shipperName = Utils.castView(view, R.id.activity_main_shipperName, "field 'shipperName'", TextView.class);
        shipperNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_main_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.warehouseNameTv = null;
        target.shipperName = null;
        target.recyclerView = null;

        // Listeners are removed so the views stop referring to the activity.
        warehouseNameView.setOnClickListener(null);
        warehouseNameView = null;
        shipperNameView.setOnClickListener(null);
        shipperNameView = null;
    }
}
