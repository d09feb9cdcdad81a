/*
 * Binds the no-command screen's five views onto its fields and sends debounced clicks of the
 * submit, finish and cancel buttons to the activity's onClick, which tells them apart by view id.
 * unbind nulls those fields and detaches the listeners; it may run only once.
 */
package com.ixvoro.android.sfawin.view.receive.nocommand;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

/**
 * Butterknife 实现控件绑定
 */
public class NoCommandReceivedActivity_ViewBinding implements Unbinder {
    private NoCommandReceivedActivity target;
    /**
     * The three buttons are held only so unbind can detach their listeners.
     */
    private View[] buttons;

    public NoCommandReceivedActivity_ViewBinding(final NoCommandReceivedActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_no_command_received_toolbar, "field 'toolbar'", Toolbar.class);
        target.orderIdTV = Utils.findRequiredViewAsType(source, R.id.activity_no_command_received_orderIdTV, "field 'orderIdTV'", TextView.class);
        target.receivedCountTV = Utils.findRequiredViewAsType(source, R.id.activity_no_command_received_receivedCountTV, "field 'receivedCountTV'", TextView.class);
        target.customerEditText = Utils.findRequiredViewAsType(source, R.id.activity_no_command_received_customerET, "field 'customerEditText'", AutoCompleteTextView.class);
        target.inputViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_no_command_received_inputViewLayout, "field 'inputViewLayout'", LinearLayout.class);
        // Each lookup throws when its button is missing from the layout; the array order is not
        // used by onClick.
        buttons = new View[]{
                Utils.findRequiredView(source, R.id.activity_no_command_received_subBtn, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.activity_no_command_received_finishBtn, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.activity_no_command_received_cancelBtn, "method 'onClick'")};
        for (View button : buttons) {
            // One listener per button; each captures target, which is why unbind must detach them.
            button.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        NoCommandReceivedActivity target = this.target;
        // A null target means unbind has already run, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.orderIdTV = null;
        target.receivedCountTV = null;
        target.customerEditText = null;
        target.inputViewLayout = null;
        for (View button : buttons) {
            button.setOnClickListener(null);
        }
        buttons = null;
    }
}
