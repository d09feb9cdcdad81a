/*
 * Binds the four location views of the add-inventory holder by resource id, on top of the base
 * input binding, and clears them on unbind. The super constructor runs first, so base fields are
 * bound before these. unbind nulls this class's fields and then hands off to the base unbind.
 */
package com.ixvoro.android.sfawin.view.inventory.addInventory;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.receive.input.InputViewHolder_ViewBinding;

public class AddInventoryViewHolder_ViewBinding extends InputViewHolder_ViewBinding {
  private AddInventoryViewHolder target;

  public AddInventoryViewHolder_ViewBinding(AddInventoryViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the stated type,
    // and the quoted field name appears in the message.
    target.locationLl = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_locationLL, "field 'locationLl'", LinearLayout.class);
    target.locationTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_locationTV, "field 'locationTV'", TextView.class);
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_locationEV, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    target.scanIV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_scanIV, "field 'scanIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddInventoryViewHolder target = this.target;
    // A second unbind hits this check because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationLl = null;
    target.locationTV = null;
    target.autoCompleteTextView = null;
    target.scanIV = null;

    super.unbind();
  }
}
