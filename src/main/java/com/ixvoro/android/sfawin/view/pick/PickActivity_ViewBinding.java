/*
 * Wires PickActivity's two fields to views in the given source and clears them again in unbind.
 * Each lookup throws at once if the id is absent or the view is of another type. unbind may run
 * only once; a second call throws.
 */
package com.ixvoro.android.sfawin.view.pick;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class PickActivity_ViewBinding implements Unbinder {
    private PickActivity target;

    public PickActivity_ViewBinding(PickActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_toolbar, "field 'toolbar'", Toolbar.class);
        target.llOrderPick = Utils.findRequiredViewAsType(source, R.id.activity_pick_order, "field 'llOrderPick'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PickActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.llOrderPick = null;
    }
}
