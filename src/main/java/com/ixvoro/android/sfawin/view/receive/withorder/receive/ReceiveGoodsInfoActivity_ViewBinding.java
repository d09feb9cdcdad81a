/*
 * Connects ReceiveGoodsInfoActivity's annotated fields to views found under a given root and
 * routes four click targets to its onClick. The constructor looks up each required view by id and
 * casts it to the field's type. It keeps the clickable views, so unbind can detach their
 * listeners. unbind clears fields and listeners and may run only once; a second call throws. Each
 * listener is ButterKnife's debouncing listener, which ignores further clicks until the previous
 * click's reset has run on the main thread.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.receive;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReceiveGoodsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private ReceiveGoodsInfoActivity target;

    /**
     * These view references exist only so unbind can remove the listeners set in the constructor.
     */
    private View detailBtnView;
    private View sureBtnView;
    private View cancelBtnView;
    /**
     * The reference-number image has no activity field; only its click is bound, so this is the
     * only reference kept to it.
     */
    private View erpIvView;

    public ReceiveGoodsInfoActivity_ViewBinding(final ReceiveGoodsInfoActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws, and the description string names the
        // field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_receive_goods_info_toolBar, "field 'toolbar'", Toolbar.class);
        target.orderIdTV = Utils.findRequiredViewAsType(source, R.id.activity_receive_goods_info_orderIdTV, "field 'orderIdTV'", TextView.class);
        // Found and cast in two steps because the same view serves both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.activity_receive_goods_info_detailBtn, "field 'detailBtn' and method 'onClick'");
        target.detailBtn = Utils.castView(view, R.id.activity_receive_goods_info_detailBtn, "field 'detailBtn'", Button.class);
        detailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners forward to one onClick, which tells them apart by view id.
                target.onClick(v);
            }
        });
        target.expectCountTV = Utils.findRequiredViewAsType(source, R.id.activity_receive_goods_info_expectCountTV, "field 'expectCountTV'", TextView.class);
        target.receivedCountTV = Utils.findRequiredViewAsType(source, R.id.activity_receive_goods_info_receivedCountTV, "field 'receivedCountTV'", TextView.class);
        target.waitCountTV = Utils.findRequiredViewAsType(source, R.id.activity_receive_goods_info_waitCountTV, "field 'waitCountTV'", TextView.class);
        target.inputViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_receive_goods_info_inputViewLayout, "field 'inputViewLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_receive_goods_info_subBtn, "field 'sureBtn' and method 'onClick'");
        target.sureBtn = Utils.castView(view, R.id.activity_receive_goods_info_subBtn, "field 'sureBtn'", Button.class);
        sureBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_receive_goods_info_cancelBtn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = Utils.castView(view, R.id.activity_receive_goods_info_cancelBtn, "field 'cancelBtn'", Button.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description names only the method, since this view is bound to no field.
        view = Utils.findRequiredView(source, R.id.activity_receive_goods_info_erp_iv, "method 'onClick'");
        erpIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveGoodsInfoActivity target = this.target;
        // Reading the target into a local before nulling the field lets the rest of unbind work
        // while the guard blocks any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.orderIdTV = null;
        target.detailBtn = null;
        target.expectCountTV = null;
        target.receivedCountTV = null;
        target.waitCountTV = null;
        target.inputViewLayout = null;
        target.sureBtn = null;
        target.cancelBtn = null;

        // Removing each listener drops the views' hold on the activity through the anonymous
        // listeners.
        detailBtnView.setOnClickListener(null);
        detailBtnView = null;
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        erpIvView.setOnClickListener(null);
        erpIvView = null;

    }
}
