/*
 * Connects PutAwayQuicklyDetailsActivity's annotated fields to the views in its layout and routes
 * clicks on the detail, submit, cancel and ERP views to the activity's onClick. The constructor
 * looks up each view by id, failing if a required view is absent or of the wrong type. It assigns
 * each view to the activity field and keeps its own reference to each clickable view. unbind
 * reverses all of this once: it clears the fields, removes the listeners and drops the activity
 * reference.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.details;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PutAwayQuicklyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks bindings that are already released.
     */
    private PutAwayQuicklyDetailsActivity target;

    /**
     * Own references to the four click targets, so unbind can remove their listeners even after
     * the activity fields are nulled.
     */
    private View detailBtnView;
    private View sureBtnView;
    private View cancelBtnView;
    private View erpView;

    public PutAwayQuicklyDetailsActivity_ViewBinding(final PutAwayQuicklyDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_toolBar, "field 'toolbar'", Toolbar.class);
        target.orderIdTV = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_order_tv, "field 'orderIdTV'", TextView.class);
        // The detail button is first found as a plain View, then cast to Button for the field,
        // then kept for listener removal. The submit and cancel buttons below follow the same
        // steps.
        View detailView = Utils.findRequiredView(source, R.id.put_away_quickly_order_detail_btn, "field 'detailBtn' and method 'onClick'");
        target.detailBtn = Utils.castView(detailView, R.id.put_away_quickly_order_detail_btn, "field 'detailBtn'", Button.class);
        detailBtnView = detailView;
        // Each of the four listeners forwards to the same activity onClick, which tells them apart
        // by view id.
        detailBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.expectCountTV = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_expect_count_tv, "field 'expectCountTV'", TextView.class);
        target.receivedCountTV = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_received_count_tv, "field 'receivedCountTV'", TextView.class);
        target.waitCountTV = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_wait_count_tv, "field 'waitCountTV'", TextView.class);
        target.inputViewLayout = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_input_view_layout, "field 'inputViewLayout'", LinearLayout.class);
        View sureView = Utils.findRequiredView(source, R.id.put_away_quickly_sub_btn, "field 'sureBtn' and method 'onClick'");
        target.sureBtn = Utils.castView(sureView, R.id.put_away_quickly_sub_btn, "field 'sureBtn'", Button.class);
        sureBtnView = sureView;
        sureBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View cancelView = Utils.findRequiredView(source, R.id.put_away_quickly_cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = Utils.castView(cancelView, R.id.put_away_quickly_cancel_btn, "field 'cancelBtn'", Button.class);
        cancelBtnView = cancelView;
        cancelBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only for its click: the activity has no field for the ERP view, so this is the
        // only reference to it.
        erpView = Utils.findRequiredView(source, R.id.put_away_quickly_erp_iv, "method 'onClick'");
        erpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PutAwayQuicklyDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field set in the constructor, so the activity stops holding these
        // views.
        target.toolbar = null;
        target.orderIdTV = null;
        target.detailBtn = null;
        target.expectCountTV = null;
        target.receivedCountTV = null;
        target.waitCountTV = null;
        target.inputViewLayout = null;
        target.sureBtn = null;
        target.cancelBtn = null;

        // Listeners are removed before the references are dropped, since each listener captures
        // the activity.
        detailBtnView.setOnClickListener(null);
        detailBtnView = null;
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        erpView.setOnClickListener(null);
        erpView = null;
    }
}
