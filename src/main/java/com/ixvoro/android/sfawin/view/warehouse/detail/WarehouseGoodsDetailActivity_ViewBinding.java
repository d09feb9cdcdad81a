/*
 * Connects the detail activity's fields to views found under a source view and routes clicks on
 * its four action buttons to the activity's onClick. The constructor looks up each view by id and
 * casts it to the field's type. It keeps the button views so that unbind can detach their
 * listeners. unbind clears every field and listener and works once; a second call throws
 * IllegalStateException.
 */
package com.ixvoro.android.sfawin.view.warehouse.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class WarehouseGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private WarehouseGoodsDetailActivity target;

  /**
   * These four button views are kept only so that unbind can remove their click listeners.
   */
  private View feozenBtnView;

  private View changeWarehouseBtnView;

  private View removeWarehouseBtnView;

  private View thawBtnView;

  /**
   * Each lookup is a required one: if the id is missing under source, it fails with an exception
   * that names the field, so the layout must contain all thirteen ids.
   */
  public WarehouseGoodsDetailActivity_ViewBinding(final WarehouseGoodsDetailActivity target,
      View source) {
    this.target = target;

    // view is reused for each button: it is found, cast into the field, saved for unbind, and then
    // given a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_goodsNameTV, "field 'goodsNameTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_countTV, "field 'countTV'", TextView.class);
    target.freeCountTV = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_freeCountTV, "field 'freeCountTV'", TextView.class);
    target.warehouseInfoTV = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_warehouseInfoTV, "field 'warehouseInfoTV'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_parentLayout, "field 'parentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_warehouse_product_detail_removeWarehouseBtn, "field 'removeWarehouseBtn' and method 'onClick'");
    target.removeWarehouseBtn = Utils.castView(view, R.id.activity_warehouse_product_detail_removeWarehouseBtn, "field 'removeWarehouseBtn'", Button.class);
    removeWarehouseBtnView = view;
    // DebouncingOnClickListener drops a click that follows another one before the main thread has
    // run again, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards its own view, and onClick tells the buttons apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_warehouse_product_detail_changeWarehouseBtn, "field 'changeWarehouseBtn' and method 'onClick'");
    target.changeWarehouseBtn = Utils.castView(view, R.id.activity_warehouse_product_detail_changeWarehouseBtn, "field 'changeWarehouseBtn'", Button.class);
    changeWarehouseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_warehouse_product_detail_feozenBtn, "field 'feozenBtn' and method 'onClick'");
    target.feozenBtn = Utils.castView(view, R.id.activity_warehouse_product_detail_feozenBtn, "field 'feozenBtn'", Button.class);
    feozenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_warehouse_product_detail_thawBtn, "field 'thawBtn' and method 'onClick'");
    target.thawBtn = Utils.castView(view, R.id.activity_warehouse_product_detail_thawBtn, "field 'thawBtn'", Button.class);
    thawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsCodeTv = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_goodCodeTV, "field 'goodsCodeTv'", TextView.class);
    target.barCodeTv = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_barCodeTV, "field 'barCodeTv'", TextView.class);
    target.frozenCountTV = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_product_detail_frozenCountTV, "field 'frozenCountTV'", TextView.class);
  }

  @Override
  public void unbind() {
    WarehouseGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    // Each bound field is nulled so that the activity no longer points at the released views.
    target.toolbar = null;
    target.goodsNameTV = null;
    target.countTV = null;
    target.freeCountTV = null;
    target.warehouseInfoTV = null;
    target.parentLayout = null;
    target.removeWarehouseBtn = null;
    target.changeWarehouseBtn = null;
    target.feozenBtn = null;
    target.thawBtn = null;
    target.goodsCodeTv = null;
    target.barCodeTv = null;
    target.frozenCountTV = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    removeWarehouseBtnView.setOnClickListener(null);
    removeWarehouseBtnView = null;
    changeWarehouseBtnView.setOnClickListener(null);
    changeWarehouseBtnView = null;
    feozenBtnView.setOnClickListener(null);
    feozenBtnView = null;
    thawBtnView.setOnClickListener(null);
    thawBtnView = null;
  }
}
