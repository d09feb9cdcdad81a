/*
 * Connects the activity's toolbar, scan field and list fields to views found by id under the given
 * root, and clears them again on unbind.
 */
package com.ixvoro.android.sfawin.view.putaway.list;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class PutAwayActivity_ViewBinding implements Unbinder {
  private PutAwayActivity target;

  public PutAwayActivity_ViewBinding(PutAwayActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field when the id is missing or the view has
    // another type, so the layout must contain all three views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_put_away_toolbar, "field 'toolbar'", Toolbar.class);
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_put_away_scanEditText, "field 'scanEditText'", ScanEditText.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_put_away_myRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    PutAwayActivity target = this.target;
    // A second unbind throws; target is nulled first, so this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanEditText = null;
    target.myRecyclerView = null;
  }
}
