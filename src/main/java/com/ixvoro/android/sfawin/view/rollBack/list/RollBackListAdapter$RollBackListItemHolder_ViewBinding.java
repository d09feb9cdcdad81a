/*
 * Connects the row holder's five text fields to the views of one list row and clears them again.
 * The constructor looks up each view by id and type, and unbind nulls the same fields and drops
 * the holder reference.
 */
package com.ixvoro.android.sfawin.view.rollBack.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class RollBackListAdapter$RollBackListItemHolder_ViewBinding implements Unbinder {
  private RollBackListAdapter.RollBackListItemHolder target;

  public RollBackListAdapter$RollBackListItemHolder_ViewBinding(
      RollBackListAdapter.RollBackListItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from the row or the view is not a
    // TextView, naming the field in its message.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.view_item_roll_back_code, "field 'codeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.view_item_roll_back_name, "field 'nameTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.view_item_roll_back_number, "field 'numberTv'", TextView.class);
    target.operatingTv = Utils.findRequiredViewAsType(source, R.id.view_item_roll_back_operating, "field 'operatingTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.view_item_roll_back_time, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RollBackListAdapter.RollBackListItemHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeTv = null;
    target.nameTv = null;
    target.numberTv = null;
    target.operatingTv = null;
    target.timeTv = null;
  }
}
