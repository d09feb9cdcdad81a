/*
 * Connects the views of InventoryTaskDetailActivity to its fields and its click handler, and
 * undoes that on unbind. The constructor looks up each view by id in source, failing if one is
 * missing or has the wrong type, and stores it in the matching field of the target. Five views get
 * a DebouncingOnClickListener that forwards to target.onClick, which switches on the view id. The
 * search view has no field and is held only here. unbind clears fields and listeners and may be
 * called once.
 */
package com.ixvoro.android.sfawin.view.inventory.taskDetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

public class InventoryTaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private InventoryTaskDetailActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewSubmitBtn;
    private View viewWillTotal;
    private View viewGoodCodeIv;
    private View viewLocationIv;
    private View viewSearch;

    public InventoryTaskDetailActivity_ViewBinding(final InventoryTaskDetailActivity target, View source) {
        this.target = target;

        View view;
        // The string argument names the field in the error message when the lookup fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_inventory_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_order_detail_code, "field 'orderCodeTV'", TextView.class);
        target.planTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_order_detail_plan_total, "field 'planTotalTV'", TextView.class);
        target.statusTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_order_detail_statusTv, "field 'statusTV'", TextView.class);
        // The lookup and the cast are split so that one View can be stored in the field and also
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.activity_inventory_order_detail_submitBtn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.activity_inventory_order_detail_submitBtn, "field 'submitBtn'", Button.class);
        viewSubmitBtn = view;
        // Debouncing ignores clicks that arrive right after an accepted one until the main thread
        // resets it, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.taskListRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_inventory_order_detail_task_list, "field 'taskListRecyclerView'", MyRecyclerView.class);
        target.goodCodeEt = Utils.findRequiredViewAsType(source, R.id.activity_inventory_order_detail_good_code, "field 'goodCodeEt'", EditText.class);
        target.locationCodeEt = Utils.findRequiredViewAsType(source, R.id.activity_inventory_order_detail_location, "field 'locationCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_inventory_order_detail_will_total, "field 'differenceTv' and method 'onClick'");
        target.differenceTv = Utils.castView(view, R.id.activity_inventory_order_detail_will_total, "field 'differenceTv'", TextView.class);
        viewWillTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_inventory_order_detail_good_codeIv, "field 'goodIv' and method 'onClick'");
        target.goodIv = Utils.castView(view, R.id.activity_inventory_order_detail_good_codeIv, "field 'goodIv'", ImageView.class);
        viewGoodCodeIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_inventory_order_detail_locationIv, "field 'locationIv' and method 'onClick'");
        target.locationIv = Utils.castView(view, R.id.activity_inventory_order_detail_locationIv, "field 'locationIv'", ImageView.class);
        viewLocationIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Search has only a click handler and no field, so it is not cast.
        view = Utils.findRequiredView(source, R.id.activity_inventory_order_detail_search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InventoryTaskDetailActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer refers to its views.
        target.toolbar = null;
        target.orderCodeTV = null;
        target.planTotalTV = null;
        target.statusTV = null;
        target.submitBtn = null;
        target.taskListRecyclerView = null;
        target.goodCodeEt = null;
        target.locationCodeEt = null;
        target.differenceTv = null;
        target.goodIv = null;
        target.locationIv = null;

        // Listeners are removed before the references are dropped, since each listener refers to
        // the activity through target.
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
        viewWillTotal.setOnClickListener(null);
        viewWillTotal = null;
        viewGoodCodeIv.setOnClickListener(null);
        viewGoodCodeIv = null;
        viewLocationIv.setOnClickListener(null);
        viewLocationIv = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
