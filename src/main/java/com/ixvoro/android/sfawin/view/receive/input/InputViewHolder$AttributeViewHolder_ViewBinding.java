/*
 * Binds an attribute row's title label and edit box from an inflated view into an
 * InputViewHolder.AttributeViewHolder, and fails if either view id is missing from that view.
 * unbind nulls both fields, and it may run only once per binding.
 */
package com.ixvoro.android.sfawin.view.receive.input;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class InputViewHolder$AttributeViewHolder_ViewBinding implements Unbinder {
  private InputViewHolder.AttributeViewHolder target;

  public InputViewHolder$AttributeViewHolder_ViewBinding(InputViewHolder.AttributeViewHolder target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_attributes_titleTV, "field 'titleTV'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_attributes_editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    InputViewHolder.AttributeViewHolder target = this.target;
    // The target is nulled right after this check, so a second unbind call always reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.editText = null;
  }
}
