/*
 * Wires NoCommandOrderDetailActivity's views and its submit click when ButterKnife.bind(this) is
 * called, and undoes that in unbind. The constructor looks up each bound id in the source view and
 * assigns the cast view to the matching activity field. The quoted description strings only appear
 * in the error thrown when an id is missing or has the wrong type.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

/**
 * Butterknife 实现控件绑定
 */
public class NoCommandOrderDetailActivity_ViewBinding implements Unbinder {
    private NoCommandOrderDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener installed on the submit button.
     */
    private View subBtnView;

    public NoCommandOrderDetailActivity_ViewBinding(NoCommandOrderDetailActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.orderIdTV = Utils.findRequiredViewAsType(source, R.id.activity_order_detail_orderIdTV, "field 'orderIdTV'", TextView.class);
        View subBtnview = Utils.findRequiredView(source, R.id.activity_order_detail_subBtn, "field 'subBtn' and method 'onClick'");
        target.subBtn = Utils.castView(subBtnview, R.id.activity_order_detail_subBtn, "field 'subBtn'", Button.class);
        subBtnView = subBtnview;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onClick once and opens only one confirm dialog.
        subBtnview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.expectArrNumTV = Utils.findRequiredViewAsType(source, R.id.activity_order_detail_expectArrNumTV, "field 'expectArrNumTV'", TextView.class);
        target.receivedNumTV = Utils.findRequiredViewAsType(source, R.id.activity_order_detail_receivedNumTV, "field 'receivedNumTV'", TextView.class);
        target.waitReceiveNumTV = Utils.findRequiredViewAsType(source, R.id.activity_order_detail_waitReceiveNumTV, "field 'waitReceiveNumTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_order_detail_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.orderStateTV = Utils.findRequiredViewAsType(source, R.id.activity_order_detail_orderStateTV, "field 'orderStateTV'", TextView.class);
    }

    @Override
    public void unbind() {
        NoCommandOrderDetailActivity target = this.target;
        // A second unbind throws, since the first one clears target; after unbind every bound
        // field of the activity is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.orderIdTV = null;
        target.subBtn = null;
        target.expectArrNumTV = null;
        target.receivedNumTV = null;
        target.waitReceiveNumTV = null;
        target.recyclerView = null;
        target.orderStateTV = null;
        // Removing the listener keeps the button from calling back into the unbound activity.
        subBtnView.setOnClickListener(null);
        subBtnView = null;

    }
}
