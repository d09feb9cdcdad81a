/*
 * Connects ReceiveGoodsActivity to its layout: it finds the toolbar and the two receive buttons in
 * the given root view and sends clicks on both buttons to the activity's onClick. unbind reverses
 * this, dropping the listeners and references so the views no longer point at the activity, and it
 * can be called only once.
 */
package com.ixvoro.android.sfawin.view.receive;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReceiveGoodsActivity_ViewBinding implements Unbinder {
    private ReceiveGoodsActivity target;
    /**
     * Kept so that unbind can detach the listener from this button.
     */
    private View withOrderButton;
    private View withoutOrderButton;

    public ReceiveGoodsActivity_ViewBinding(ReceiveGoodsActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_receive_goods_toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView throws if the id is missing; the description string names the bound
        // method in that message.
        this.withOrderButton = Utils.findRequiredView(source, R.id.activity_receive_goods_withOrderBtn, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in the same
        // frame, so a double tap opens the next screen once.
        withOrderButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        this.withoutOrderButton = Utils.findRequiredView(source, R.id.activity_receive_goods_withoutOrderBtn, "method 'onClick'");
        withoutOrderButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveGoodsActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        // The listeners capture the activity, so they are cleared before the button references are
        // dropped.
        withOrderButton.setOnClickListener(null);
        withOrderButton = null;
        withoutOrderButton.setOnClickListener(null);
        withoutOrderButton = null;
    }
}
