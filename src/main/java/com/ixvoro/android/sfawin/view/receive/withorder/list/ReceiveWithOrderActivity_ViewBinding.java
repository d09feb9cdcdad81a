/*
 * Wires the three views of ReceiveWithOrderActivity's layout into its fields, and clears them
 * again. The constructor looks up each view by id in source and casts it, failing if one is
 * missing. unbind may run only once: it nulls target first, so a second call finds it null and
 * throws IllegalStateException.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.list;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class ReceiveWithOrderActivity_ViewBinding implements Unbinder {
    private ReceiveWithOrderActivity target;

    public ReceiveWithOrderActivity_ViewBinding(ReceiveWithOrderActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_receive_with_order_toolbar, "field 'toolbar'", Toolbar.class);
        target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_receive_with_order_scanEditText, "field 'scanEditText'", ScanEditText.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_receive_with_order_myRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
        ReceiveWithOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.scanEditText = null;
        target.myRecyclerView = null;
    }
}
