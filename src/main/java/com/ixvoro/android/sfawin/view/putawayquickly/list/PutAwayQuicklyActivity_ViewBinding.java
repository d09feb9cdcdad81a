/*
 * Assigns the three views that PutAwayQuicklyActivity marks with @BindView, looking them up in the
 * given root view, and clears them again on unbind.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.list;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class PutAwayQuicklyActivity_ViewBinding implements Unbinder {
    private PutAwayQuicklyActivity target;

    public PutAwayQuicklyActivity_ViewBinding(PutAwayQuicklyActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field in the message, if the id is missing
        // from the layout or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mScanEditText = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_scan_edit_text, "field 'mScanEditText'", ScanEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.put_away_quickly_recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
        PutAwayQuicklyActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mScanEditText = null;
        target.mRecyclerView = null;
    }
}
