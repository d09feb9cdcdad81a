/*
 * Connects QueryWarehouseActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each view by id and fails if one is missing or has the wrong type. It
 * routes clicks on the scan and search icons to the activity's onClick through debouncing
 * listeners that ignore rapid repeat taps. unbind nulls the activity's view fields, detaches both
 * listeners and drops its own references; a second call throws IllegalStateException.
 */
package com.ixvoro.android.sfawin.view.warehouse;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class QueryWarehouseActivity_ViewBinding implements Unbinder {
  private QueryWarehouseActivity target;

  /**
   * Kept only so that unbind can remove this listener.
   */
  private View scanIVView;

  private View searchIVView;

  public QueryWarehouseActivity_ViewBinding(final QueryWarehouseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_query_warehouse_toolbar, "field 'toolbar'", Toolbar.class);
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_query_warehouse_scanEditText, "field 'scanEditText'", ScanEditText.class);
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.activity_query_warehouse_autoCompleteTextView, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    // The scan icon serves both as a field and as a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.activity_query_warehouse_scanIV, "field 'scanIV' and method 'onClick'");
    target.scanIV = Utils.castView(view, R.id.activity_query_warehouse_scanIV, "field 'scanIV'", ImageView.class);
    scanIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_query_warehouse_myRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    // The search icon has no field on the activity, only the click listener.
    view = Utils.findRequiredView(source, R.id.activity_query_warehouse_searchIV, "method 'onClick'");
    searchIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QueryWarehouseActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanEditText = null;
    target.autoCompleteTextView = null;
    target.scanIV = null;
    target.myRecyclerView = null;

    scanIVView.setOnClickListener(null);
    scanIVView = null;
    searchIVView.setOnClickListener(null);
    searchIVView = null;
  }
}
