/*
 * Connects the inventory detail screen's layout to the activity. Each required view is looked up
 * by id and stored on a field of the activity, and ten clickable views get listeners that all
 * forward to the activity's single onClick(View). Some of those clickable views are also stored as
 * fields, while five exist only as click targets and are remembered just here. unbind reverses all
 * of this: it clears the activity's fields, detaches every listener and drops the held view
 * references, and it may run only once.
 */
package com.ixvoro.android.sfawin.view.inventory.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class InventoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private InventoryDetailActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener. The activity itself holds no
   * field for detailBtnView, searchView, addDetailBtnView, goodCodeView or locationView.
   */
  private View lastBtnView;
  private View submitBtnView;
  private View nextBtnView;
  private View unitView;
  private View attributesView;
  private View detailBtnView;
  private View searchView;
  private View addDetailBtnView;
  private View goodCodeView;
  private View locationView;

  public InventoryDetailActivity_ViewBinding(InventoryDetailActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another type throws at construction
    // time, with the quoted field name in the error, so layout ids and field types must stay in
    // step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_order_code, "field 'orderCodeTV'", TextView.class);
    target.taskNumTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_task_num, "field 'taskNumTV'", TextView.class);
    target.planTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_plan_total, "field 'planTotalTV'", TextView.class);
    target.detailTaskTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_task, "field 'detailTaskTV'", TextView.class);
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_goods_name, "field 'goodsNameTV'", TextView.class);
    target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_goods_code, "field 'goodsCodeTV'", TextView.class);
    target.detailPackageTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_package, "field 'detailPackageTV'", TextView.class);
    target.detailPositionTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_position, "field 'detailPositionTV'", TextView.class);
    target.planNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_plan_number, "field 'planNumberTV'", TextView.class);
    target.waitNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_wait_number, "field 'waitNumberTV'", TextView.class);
    target.doneNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_done_number, "field 'doneNumberTV'", TextView.class);
    target.produceTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_produce_time, "field 'produceTimeTv'", TextView.class);
    target.detailUnitTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_unit, "field 'detailUnitTV'", TextView.class);
    // Reused scratch variable for the views that need both a typed field and a click listener, and
    // for the listener-only ones.
    View view;
    // The view is found once without a type, so the same instance can be cast to the field type
    // and also given a listener. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_last_btn, "field 'lastBtn' and method 'onClick'");
    target.lastBtn = Utils.castView(view, R.id.activity_inventory_detail_last_btn, "field 'lastBtn'", Button.class);
    lastBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has processed
    // the current one, so a fast double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same method, so onClick has to tell the source apart from the
        // view it is passed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.activity_inventory_detail_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.activity_inventory_detail_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // unitTV is an EditText but is also wired to onClick, so a tap on it reaches the activity's
    // handler.
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_unit_number, "field 'unitTV' and method 'onClick'");
    target.unitTV = Utils.castView(view, R.id.activity_inventory_detail_unit_number, "field 'unitTV'", EditText.class);
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are bound without listeners.
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_number, "field 'numberTV'", EditText.class);
    target.mixNumTV = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_minimumPackCountEditText, "field 'mixNumTV'", EditText.class);
    target.propertiesLl = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_properties, "field 'propertiesLl'", LinearLayout.class);
    target.receiptDateTv = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_receipt, "field 'receiptDateTv'", TextView.class);
    target.locationEt = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_location, "field 'locationEt'", AutoCompleteTextView.class);
    // The declared type must match the layout: the field named scrollView is looked up as a
    // LinearLayout, and binding throws if the view at that id is anything else.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detailLL, "field 'scrollView'", LinearLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_nodata, "field 'noDataTv'", TextView.class);
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_btn, "field 'btnLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_attributes, "field 'attributesTv' and method 'onClick'");
    target.attributesTv = Utils.castView(view, R.id.activity_inventory_detail_attributes, "field 'attributesTv'", TextView.class);
    attributesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must use ScanEditText or a subclass at this id, or the type check throws.
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_inventory_detail_scanEditText, "field 'scanEditText'", ScanEditText.class);
    // From here on, the views are click targets only. Nothing is stored on the activity, and the
    // local field is the only reference used later to detach the listener.
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_detailBtn, "method 'onClick'");
    detailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id must also exist in the same source view, otherwise construction throws.
    view = Utils.findRequiredView(source, R.id.activity_add_inventory_detailBtn, "method 'onClick'");
    addDetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_good_codeIv, "method 'onClick'");
    goodCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_inventory_detail_locationIv, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // fails with a NullPointerException.
    target.toolbar = null;
    target.orderCodeTV = null;
    target.taskNumTV = null;
    target.planTotalTV = null;
    target.detailTaskTV = null;
    target.goodsNameTV = null;
    target.goodsCodeTV = null;
    target.detailPackageTV = null;
    target.detailPositionTV = null;
    target.planNumberTV = null;
    target.waitNumberTV = null;
    target.doneNumberTV = null;
    target.produceTimeTv = null;
    target.detailUnitTV = null;
    target.lastBtn = null;
    target.submitBtn = null;
    target.nextBtn = null;
    target.unitTV = null;
    target.numberTV = null;
    target.mixNumTV = null;
    target.propertiesLl = null;
    target.receiptDateTv = null;
    target.locationEt = null;
    target.scrollView = null;
    target.noDataTv = null;
    target.btnLl = null;
    target.attributesTv = null;
    target.scanEditText = null;

    // Each listener captures target, so removing it stops the views from calling back into the
    // activity after unbind and from keeping the activity reachable through them.
    lastBtnView.setOnClickListener(null);
    lastBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    unitView.setOnClickListener(null);
    unitView = null;
    attributesView.setOnClickListener(null);
    attributesView = null;
    detailBtnView.setOnClickListener(null);
    detailBtnView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    addDetailBtnView.setOnClickListener(null);
    addDetailBtnView = null;
    goodCodeView.setOnClickListener(null);
    goodCodeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
