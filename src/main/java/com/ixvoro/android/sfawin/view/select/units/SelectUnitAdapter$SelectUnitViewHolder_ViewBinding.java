/*
 * Binds a SelectUnitViewHolder to its row layout. The constructor finds the two text views inside
 * the row view and stores them in the holder's fields. unbind clears those fields again. Each
 * binding can be unbound once: a second call throws because the target is already null.
 */
package com.ixvoro.android.sfawin.view.select.units;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class SelectUnitAdapter$SelectUnitViewHolder_ViewBinding implements Unbinder {
  private SelectUnitAdapter.SelectUnitViewHolder target;

  public SelectUnitAdapter$SelectUnitViewHolder_ViewBinding(SelectUnitAdapter.SelectUnitViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no TextView with this id. The quoted
    // text names the field in that error.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.view_select_unit_item_nameTV, "field 'nameTV'", TextView.class);
    target.unitCountTV = Utils.findRequiredViewAsType(source, R.id.view_select_unit_item_unitCountTV, "field 'unitCountTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectUnitAdapter.SelectUnitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.unitCountTV = null;
  }
}
