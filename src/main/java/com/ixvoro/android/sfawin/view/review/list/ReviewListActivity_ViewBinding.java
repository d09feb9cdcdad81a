/*
 * Binds ReviewListActivity's view fields to views found by id in a source view, and routes clicks
 * on the mine and all tabs to the activity's onClick through debouncing listeners. The constructor
 * fills the fields and attaches the listeners. unbind nulls every field, removes both listeners
 * and throws if it is called a second time.
 */
package com.ixvoro.android.sfawin.view.review.list;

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

public class ReviewListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private ReviewListActivity target;
  /**
   * The tab views are kept so unbind can remove their click listeners.
   */
  private View myOrderView;
  private View allOrderView;

  public ReviewListActivity_ViewBinding(ReviewListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_recyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_code, "field 'codeEt'", EditText.class);
    target.scanIV = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_scan, "field 'scanIV'", ImageView.class);
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_scanEditText, "field 'scanEditText'", ScanEditText.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.activity_pick_list_title, "field 'titleLl'", LinearLayout.class);
    // Each tab view is both the myOrderTv or allOrderTv field and a click source, so it is looked
    // up once, cast, stored and given a listener.
    View view = Utils.findRequiredView(source, R.id.activity_pick_list_my_order, "field 'myOrderTv' and method 'onClick'");
    target.myOrderTv = Utils.castView(view, R.id.activity_pick_list_my_order, "field 'myOrderTv'", TextView.class);
    myOrderView = view;
    // The debouncing listener ignores rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pick_list_all_order, "field 'allOrderTv' and method 'onClick'");
    target.allOrderTv = Utils.castView(view, R.id.activity_pick_list_all_order, "field 'allOrderTv'", TextView.class);
    allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewListActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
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

    // Removing the listeners drops the views' references to the activity's onClick.
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    allOrderView.setOnClickListener(null);
    allOrderView = null;
  }
}
