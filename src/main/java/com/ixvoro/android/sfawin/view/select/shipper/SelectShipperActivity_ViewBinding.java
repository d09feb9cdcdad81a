/*
 * Connects the shipper screen's layout to its fields and click handler: five views are looked up
 * by id, and the all and search buttons both forward clicks to onClick, which tells them apart by
 * view id. unbind clears the fields and both click listeners and can run only once, since target
 * is null afterwards.
 */
package com.ixvoro.android.sfawin.view.select.shipper;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

public class SelectShipperActivity_ViewBinding implements Unbinder {
  private SelectShipperActivity target;

  /**
   * Kept only so unbind can remove the listeners; the search button has no field on the activity.
   */
  private View allBtnView;
  private View searchBtnView;

  public SelectShipperActivity_ViewBinding(final SelectShipperActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_select_shipper_toolbar, "field 'toolbar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_select_shipper_editText, "field 'editText'", EditText.class);
    target.selectedShipperText = Utils.findRequiredViewAsType(source, R.id.activity_select_shipper_selectedShipperText, "field 'selectedShipperText'", TextView.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_select_shipper_myRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    // Looking up and casting in two steps lets the same view fill allBtn and receive the click
    // listener; either step throws if the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.activity_select_shipper_allBtn, "field 'allBtn' and method 'onClick'");
    target.allBtn = Utils.castView(view, R.id.activity_select_shipper_allBtn, "field 'allBtn'", Button.class);
    allBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_shipper_searchBtn, "method 'onClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectShipperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editText = null;
    target.selectedShipperText = null;
    target.myRecyclerView = null;
    target.allBtn = null;

    // Removing the listeners keeps later clicks from reaching the activity once it is unbound.
    allBtnView.setOnClickListener(null);
    allBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
