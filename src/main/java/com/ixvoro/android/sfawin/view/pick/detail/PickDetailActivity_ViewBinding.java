/*
 * Connects a PickDetailActivity to the views inside its layout root. The constructor looks up each
 * view by resource id and stores it in one of the activity's fields. For eight clickable views it
 * also installs a debounced listener that forwards to the activity's single onClick(View). unbind
 * reverses this, nulling the same fields and detaching the same listeners. The layout must already
 * exist under source when the constructor runs, and unbind works only once per binding.
 */
package com.ixvoro.android.sfawin.view.pick.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class PickDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as cleared, which is how
   * unbind detects a second call.
   */
  private PickDetailActivity target;

  /**
   * Every view that got a click listener is kept here so unbind can detach it. erpView and
   * detailBtnView have no activity field, so these two references are the only handles to those
   * views.
   */
  private View lastBtnView;
  private View submitBtnView;
  private View nextBtnView;
  private View unitNumberView;
  private View attributesView;
  private View taskListView;
  private View erpView;
  private View detailBtnView;

  /**
   * Every lookup is required. If an id is absent from source, or the view is not of the requested
   * class, Butter Knife throws an IllegalStateException quoting the description string. A layout
   * change that drops or retypes one of these views therefore fails here at bind time rather than
   * later as a null field.
   */
  public PickDetailActivity_ViewBinding(final PickDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_order_code, "field 'orderCodeTV'", TextView.class);
    target.taskNumTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_task_num, "field 'taskNumTV'", TextView.class);
    target.planTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_plan_total, "field 'planTotalTV'", TextView.class);
    target.doneTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_done_total, "field 'doneTotalTV'", TextView.class);
    target.waitTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_wait_total, "field 'waitTotalTV'", TextView.class);
    target.detailTaskTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_task, "field 'detailTaskTV'", TextView.class);
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_goods_name, "field 'goodsNameTV'", TextView.class);
    target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_goods_code, "field 'goodsCodeTV'", TextView.class);
    target.detailPackageTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_package, "field 'detailPackageTV'", TextView.class);
    target.detailPositionTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_position, "field 'detailPositionTV'", TextView.class);
    target.planNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_plan_number, "field 'planNumberTV'", TextView.class);
    target.waitNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_wait_number, "field 'waitNumberTV'", TextView.class);
    target.doneNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_done_number, "field 'doneNumberTV'", TextView.class);
    target.detailUnitTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_unit, "field 'detailUnitTV'", TextView.class);
    // Clickable views are fetched untyped first, so the same View can be kept for unbind, then
    // cast for the field. The description names both the field and the method, so an error for a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_last_btn, "field 'lastBtn' and method 'onClick'");
    target.lastBtn = Utils.castView(view, R.id.activity_pick_detail_last_btn, "field 'lastBtn'", Button.class);
    lastBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches onClick once. The anonymous class
    // captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method, so onClick has to branch on v.getId() to tell
        // the clicked views apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.activity_pick_detail_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.activity_pick_detail_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_scanEditText, "field 'scanEditText'", ScanEditText.class);
    // The quantity EditText is both a field and a click source; tapping it goes to the same
    // onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_unit_number, "field 'unitTV' and method 'onClick'");
    target.unitTV = Utils.castView(view, R.id.activity_pick_detail_unit_number, "field 'unitTV'", EditText.class);
    unitNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two EditTexts get no listener here, so any reaction to their input has to be wired by
    // the activity itself.
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_number, "field 'numberTV'", EditText.class);
    target.mixNumTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_minimumPackCountEditText, "field 'mixNumTV'", EditText.class);
    target.propertiesLl = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_properties, "field 'propertiesLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_attributes, "field 'attributesTv' and method 'onClick'");
    target.attributesTv = Utils.castView(view, R.id.activity_pick_detail_attributes, "field 'attributesTv'", TextView.class);
    attributesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.attributesLl = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_attributesLl, "field 'attributesLl'", LinearLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_status, "field 'statusTv'", TextView.class);
    target.startDayTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_start_day, "field 'startDayTv'", TextView.class);
    target.endDayTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_end_day, "field 'endDayTv'", TextView.class);
    target.receiptDateTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_receipt, "field 'receiptDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_task_list, "field 'taskListTv' and method 'onClick'");
    target.taskListTv = Utils.castView(view, R.id.activity_pick_detail_task_list, "field 'taskListTv'", TextView.class);
    taskListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the next are bound only for clicks; the activity never receives a field
    // reference to them.
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_erp_iv, "method 'onClick'");
    erpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_no_pick_detail_detailBtn, "method 'onClick'");
    detailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PickDetailActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer points at its views after
    // unbind.
    target.toolbar = null;
    target.orderCodeTV = null;
    target.taskNumTV = null;
    target.planTotalTV = null;
    target.doneTotalTV = null;
    target.waitTotalTV = null;
    target.detailTaskTV = null;
    target.goodsNameTV = null;
    target.goodsCodeTV = null;
    target.detailPackageTV = null;
    target.detailPositionTV = null;
    target.planNumberTV = null;
    target.waitNumberTV = null;
    target.doneNumberTV = null;
    target.detailUnitTV = null;
    target.lastBtn = null;
    target.submitBtn = null;
    target.nextBtn = null;
    target.scanEditText = null;
    target.unitTV = null;
    target.numberTV = null;
    target.mixNumTV = null;
    target.propertiesLl = null;
    target.attributesTv = null;
    target.attributesLl = null;
    target.statusTv = null;
    target.startDayTv = null;
    target.endDayTv = null;
    target.receiptDateTv = null;
    target.taskListTv = null;

    // Removing the listeners breaks the chain from view to listener to activity that the
    // constructor created. Without this step, a view that outlives the activity would keep the
    // activity reachable and could still call onClick.
    lastBtnView.setOnClickListener(null);
    lastBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    unitNumberView.setOnClickListener(null);
    unitNumberView = null;
    attributesView.setOnClickListener(null);
    attributesView = null;
    taskListView.setOnClickListener(null);
    taskListView = null;
    erpView.setOnClickListener(null);
    erpView = null;
    detailBtnView.setOnClickListener(null);
    detailBtnView = null;
  }
}
