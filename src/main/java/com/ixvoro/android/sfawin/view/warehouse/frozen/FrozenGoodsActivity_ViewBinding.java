/*
 * Connects FrozenGoodsActivity's annotated fields to the views under a given layout root and
 * routes the packing field, submit and cancel views to the activity's onClick. The constructor
 * must run after the layout exists, since every lookup is required. unbind then clears the fields
 * and click listeners once, throwing on a second call.
 */
package com.ixvoro.android.sfawin.view.warehouse.frozen;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class FrozenGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a repeated unbind.
   */
  private FrozenGoodsActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners installed on them.
   */
  private View packEditTextView;
  private View subBtnView;
  private View cancelBtnView;

  public FrozenGoodsActivity_ViewBinding(FrozenGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_goodsNameTV, "field 'goodsNameTV'", TextView.class);
    target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_goodsCodeTV, "field 'goodsCodeTV'", TextView.class);
    target.warehouseInfoTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_warehouseInfoTV, "field 'warehouseInfoTV'", TextView.class);
    target.canFrozenCountTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_canMoveCountTV, "field 'canFrozenCountTV'", TextView.class);
    target.frozenTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_frozenTV, "field 'frozenTV'", TextView.class);
    target.stateTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_stateTV, "field 'stateTV'", TextView.class);
    target.packTipTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_packTipTV, "field 'packTipTV'", TextView.class);
    // The packing field is first fetched as a plain View because it both fills a field and gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.activity_frozen_goods_packEditText, "field 'packEditText' and method 'onClick'");
    target.packEditText = Utils.castView(view, R.id.activity_frozen_goods_packEditText, "field 'packEditText'", EditText.class);
    packEditTextView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has been
    // handled, so rapid taps do not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.countTipTV = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_countTipTV, "field 'countTipTV'", TextView.class);
    target.countEditText = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_countEditText, "field 'countEditText'", EditText.class);
    target.minimumPackCountEditText = Utils.findRequiredViewAsType(source, R.id.activity_frozen_goods_minimumPackCountEditText, "field 'minimumPackCountEditText'", EditText.class);
    // Submit and cancel follow the same pattern, and all three share the activity's onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.activity_frozen_goods_subBtn, "field 'subBtn' and method 'onClick'");
    target.subBtn = Utils.castView(view, R.id.activity_frozen_goods_subBtn, "field 'subBtn'", Button.class);
    subBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_frozen_goods_cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.activity_frozen_goods_cancelBtn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FrozenGoodsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity instance is still
    // referenced.
    target.toolbar = null;
    target.goodsNameTV = null;
    target.goodsCodeTV = null;
    target.warehouseInfoTV = null;
    target.canFrozenCountTV = null;
    target.frozenTV = null;
    target.stateTV = null;
    target.packTipTV = null;
    target.packEditText = null;
    target.countTipTV = null;
    target.countEditText = null;
    target.minimumPackCountEditText = null;
    target.subBtn = null;
    target.cancelBtn = null;

    // Removing the listeners stops the inner classes, which capture target, from calling back into
    // the activity.
    packEditTextView.setOnClickListener(null);
    packEditTextView = null;
    subBtnView.setOnClickListener(null);
    subBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
