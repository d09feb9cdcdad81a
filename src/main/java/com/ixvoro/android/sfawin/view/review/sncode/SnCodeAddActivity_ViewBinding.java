/*
 * Binds SnCodeAddActivity's six view fields and routes clicks on four views to its single onClick
 * method, which tells them apart by view id. Each clickable view is kept in its own field only so
 * that unbind can remove its listener later. unbind nulls the target first, so a second call
 * throws; it then clears every field and detaches each click listener.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class SnCodeAddActivity_ViewBinding implements Unbinder {
  private SnCodeAddActivity target;

  private View opsView;

  private View scanView;

  private View cleanView;

  private View submitView;

  public SnCodeAddActivity_ViewBinding(final SnCodeAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view has another type, so the
    // layout must supply all six views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.sn_code_add_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGoodsCodeTv = Utils.findRequiredViewAsType(source, R.id.sn_code_goods_code_tv, "field 'mGoodsCodeTv'", TextView.class);
    target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.sn_code_goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
    target.mReviewNumTv = Utils.findRequiredViewAsType(source, R.id.sn_code_review_num_tv, "field 'mReviewNumTv'", TextView.class);
    target.mSnCodeNumTv = Utils.findRequiredViewAsType(source, R.id.sn_code_add_num_tv, "field 'mSnCodeNumTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sn_code_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView only requires that the id exists; the view stays typed as View because only
    // its click listener is set.
    view = Utils.findRequiredView(source, R.id.sn_code_ops_iv, "method 'onClick'");
    opsView = view;
    // DebouncingOnClickListener suppresses a second click that arrives right after the first, then
    // calls doClick, which passes the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scan, clear and submit views follow the same pattern, each passing its own view so that
    // onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.sn_code_scan_iv, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sn_code_clean_btn, "method 'onClick'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sn_code_submit_btn, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SnCodeAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mGoodsCodeTv = null;
    target.mGoodsNameTv = null;
    target.mReviewNumTv = null;
    target.mSnCodeNumTv = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops clicks on views still on screen from reaching an activity
    // whose fields are now null.
    opsView.setOnClickListener(null);
    opsView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
