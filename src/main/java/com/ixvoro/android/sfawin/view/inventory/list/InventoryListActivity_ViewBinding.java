/*
 * Links the inventory list activity's view fields to the views in its layout and clears them again
 * on unbind. The constructor looks up each of the five views by id in source and stores it in the
 * matching field. unbind nulls those fields and can run only once per binding.
 */
package com.ixvoro.android.sfawin.view.inventory.list;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class InventoryListActivity_ViewBinding implements Unbinder {
  private InventoryListActivity target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or points to a view of another
   * type, so the layout must contain all five views.
   */
  public InventoryListActivity_ViewBinding(InventoryListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_recyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_code, "field 'codeEt'", EditText.class);
    target.scanIV = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_scan, "field 'scanIV'", ImageView.class);
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_scanEditText, "field 'scanEditText'", ScanEditText.class);
  }

  @Override
  public void unbind() {
    InventoryListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.myRecyclerView = null;
    target.codeEt = null;
    target.scanIV = null;
    target.scanEditText = null;
  }
}
