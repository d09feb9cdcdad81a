/*
 * Binds SelectUnitDialog's recyclerView from the dialog's inflated view, and clears it on unbind.
 * Binding throws if the layout lacks a RecyclerView with this id. A second unbind throws
 * IllegalStateException.
 */
package com.ixvoro.android.sfawin.view.select.units;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class SelectUnitDialog_ViewBinding implements Unbinder {
  private SelectUnitDialog target;

  public SelectUnitDialog_ViewBinding(SelectUnitDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_select_unit_item_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectUnitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
