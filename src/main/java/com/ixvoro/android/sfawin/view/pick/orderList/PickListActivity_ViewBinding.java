/*
 * Connects PickListActivity's view fields to the views in its layout by id, and sends clicks on
 * the two tab views to the activity's onClick through a debouncing listener. unbind later clears
 * every field and removes both click listeners.
 */
package com.ixvoro.android.sfawin.view.pick.orderList;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class PickListActivity_ViewBinding implements Unbinder {
  private PickListActivity target;

  /**
   * Held so unbind can detach the click listener after the activity field has been cleared.
   */
  private View myOrderTv;
  private View allOrderTv;

  /**
   * The required-view lookups fail at once if an id is missing from the layout or its view has
   * another type. This surfaces a layout mismatch at bind time rather than later on use.
   */
  public PickListActivity_ViewBinding(final PickListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_recyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_code, "field 'codeEt'", EditText.class);
    target.scanIV = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_scan, "field 'scanIV'", ImageView.class);
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_scanEditText, "field 'scanEditText'", ScanEditText.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_title, "field 'titleLl'", LinearLayout.class);
    // The lookup message names both the field and the method, because this one view fills the
    // field and also takes the click handler.
    view = Utils.findRequiredView(source, R.id.activity_pick_list_my_order, "field 'myOrderTv' and method 'onClick'");
    target.myOrderTv = Utils.castView(view, R.id.activity_pick_list_my_order, "field 'myOrderTv'", TextView.class);
    myOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pick_list_all_order, "field 'allOrderTv' and method 'onClick'");
    target.allOrderTv = Utils.castView(view, R.id.activity_pick_list_all_order, "field 'allOrderTv'", TextView.class);
    allOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PickListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, since target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.myRecyclerView = null;
    target.codeEt = null;
    target.scanIV = null;
    target.scanEditText = null;
    target.titleLl = null;
    target.myOrderTv = null;
    target.allOrderTv = null;

    // The listeners are removed after the target fields are cleared, using the references saved in
    // the constructor.
    myOrderTv.setOnClickListener(null);
    myOrderTv = null;
    allOrderTv.setOnClickListener(null);
    allOrderTv = null;
  }
}
