/*
 * Connects RollBackListActivity's annotated fields to layout views and routes clicks on the start
 * date, end date and type views into its onClick. Plain fields are looked up with
 * findRequiredViewAsType. The three clickable views are found once with findRequiredView, cast
 * into their fields and kept in startView, endView and statusView, so unbind can detach their
 * listeners. unbind nulls every field, clears those listeners and throws if it is called a second
 * time.
 */
package com.ixvoro.android.sfawin.view.rollBack.list;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class RollBackListActivity_ViewBinding implements Unbinder {
  private RollBackListActivity target;

  /**
   * Held only so unbind can remove the click listeners set on these views.
   */
  private View startView;
  private View endView;
  private View statusView;

  public RollBackListActivity_ViewBinding(final RollBackListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_list_recycleView, "field 'myRecyclerView'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_roll_back_list_start, "field 'startTv' and method 'onClick'");
    target.startTv = Utils.castView(view, R.id.activity_roll_back_list_start, "field 'startTv'", TextView.class);
    startView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // step it posts after each handled click, so a fast double tap opens one date picker rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_roll_back_list_end, "field 'endTv' and method 'onClick'");
    target.endTv = Utils.castView(view, R.id.activity_roll_back_list_end, "field 'endTv'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_roll_back_list_scanEditText, "field 'scanEditText'", ScanEditText.class);
    view = Utils.findRequiredView(source, R.id.activity_roll_back_list_status, "field 'statusTV' and method 'onClick'");
    target.statusTV = Utils.castView(view, R.id.activity_roll_back_list_status, "field 'statusTV'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RollBackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.myRecyclerView = null;
    target.startTv = null;
    target.endTv = null;
    target.scanEditText = null;
    target.statusTV = null;

    // Listeners are cleared before the view references go, since each listener holds the activity
    // as target.
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    statusView.setOnClickListener(null);
    statusView = null;
  }
}
